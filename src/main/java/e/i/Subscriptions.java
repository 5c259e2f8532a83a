package e.i;

import rx.Subscription;

public final class Subscriptions {
    /**
     * Return a subscription enclosing the code to execute when unsubscribing.
     */
    public static Subscription create(rx.functions.Action0 action) {
        return e.i.BooleanSubscription.create(action);
    }

    /**
     * Returns the shared subscription that is always unsubscribed.
     *
     * @return an unsubscribed subscription
     */
    public static Subscription unsubscribed() {
        return UNSUBSCRIBED;
    }

    /**
     * One shared instance: isUnsubscribed always returns true and unsubscribe does nothing.
     */
    private static final Unsubscribed UNSUBSCRIBED = new Unsubscribed();

    static final class Unsubscribed implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }
}
