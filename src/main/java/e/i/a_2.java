package e.i;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one action that F_ runs at most once; b() reports whether the marker b has replaced it.
 */
public final class a_2 implements Subscription {

    final AtomicReference<rx.functions.Action0> a;
    // Marker stored once unsubscribed, so the held action runs at most once.
    static final rx.functions.Action0 b = new rx.functions.Action0() {
        @Override
        public void call() {
        }
    };

    public a_2() {
        a = new AtomicReference<rx.functions.Action0>();
    }

    private a_2(rx.functions.Action0 action) {
        this.a = new AtomicReference<rx.functions.Action0>(action);
    }

    public static a_2 a(rx.functions.Action0 action) {
        return new a_2(action);
    }

    @Override
    public void unsubscribe() {
        // The plain read avoids a write when already unsubscribed; getAndSet lets only one caller
        // get the action, which is null from the no-arg constructor.
        rx.functions.Action0 current = a.get();
        if (current != b) {
            current = a.getAndSet(b);
            if (current != null && current != b) {
                current.call();
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return a.get() == b;
    }
}
