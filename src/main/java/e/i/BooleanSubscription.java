package e.i;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one action that unsubscribe runs at most once; isUnsubscribed reports whether the marker
 * EMPTY_ACTION has replaced it.
 */
public final class BooleanSubscription implements Subscription {

    final AtomicReference<rx.functions.Action0> actionRef;
    // Marker stored once unsubscribed, so the held action runs at most once.
    static final rx.functions.Action0 EMPTY_ACTION = new rx.functions.Action0() {
        @Override
        public void call() {
        }
    };

    public BooleanSubscription() {
        actionRef = new AtomicReference<rx.functions.Action0>();
    }

    private BooleanSubscription(rx.functions.Action0 action) {
        this.actionRef = new AtomicReference<rx.functions.Action0>(action);
    }

    public static BooleanSubscription create(rx.functions.Action0 action) {
        return new BooleanSubscription(action);
    }

    @Override
    public void unsubscribe() {
        // The plain read avoids a write when already unsubscribed; getAndSet lets only one caller
        // get the action, which is null from the no-arg constructor.
        rx.functions.Action0 current = actionRef.get();
        if (current != EMPTY_ACTION) {
            current = actionRef.getAndSet(EMPTY_ACTION);
            if (current != null && current != EMPTY_ACTION) {
                current.call();
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return actionRef.get() == EMPTY_ACTION;
    }
}
