/*
 * Keeps one replaceable inner subscription: each set unsubscribes the one it replaces, and once
 * this is unsubscribed, any subscription set later is unsubscribed at once.
 */
package e.i;

import rx.Subscription;

/**
 * Delegates to SequentialSubscription and only adds a null check on set(Subscription).
 */
public final class SerialSubscription implements Subscription {

    final rx.internal.subscriptions.SequentialSubscription state = new rx.internal.subscriptions.SequentialSubscription();

    @Override
    public void unsubscribe() {
        state.unsubscribe();
    }

    public void set(Subscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // The replaced subscription is unsubscribed inside this call, before set returns.
        state.update(subscription);
    }

    @Override
    public boolean isUnsubscribed() {
        return state.isUnsubscribed();
    }

    public Subscription get() {
        return state.current();
    }
}
