package e.i;

import rx.Subscription;

/**
 * Delegates to e.d.d.a_2 and only adds a null check on a(l).
 */
public final class c_2 implements Subscription {

    final rx.internal.subscriptions.SequentialSubscription a = new rx.internal.subscriptions.SequentialSubscription();

    @Override
    public void unsubscribe() {
        a.unsubscribe();
    }

    public void a(Subscription subscription) {
        // Null is rejected here before it reaches the delegate.
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        a.update(subscription);
    }

    @Override
    public boolean isUnsubscribed() {
        return a.isUnsubscribed();
    }

    public Subscription c() {
        return a.current();
    }
}
