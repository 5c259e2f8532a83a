package e.i;

import rx.Subscription;

public final class d_2 {
    /**
     * Return a subscription enclosing the code to execute when unsubscribing.
     */
    public static Subscription a(rx.functions.Action0 action) {
        return e.i.a_2.a(action);
    }

    /**
     * Returns the shared subscription that is always unsubscribed.
     *
     * @return an unsubscribed subscription
     */
    public static Subscription a() {
        return a;
    }

    /**
     * One shared instance: b() always returns true and F_ does nothing.
     */
    private static final a_2 a = new a_2();

    static final class a_2 implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }
}
