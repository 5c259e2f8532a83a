package e.i;

import e.l;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one action that F_ runs at most once; b() reports whether the marker b has replaced it.
 */
public final class a_2 implements l {

    final AtomicReference<e.c.a_2> a;
    // Marker stored once unsubscribed, so the held action runs at most once.
    static final e.c.a_2 b = new e.c.a_2() {
        @Override
        public void a() {
        }
    };

    public a_2() {
        a = new AtomicReference<e.c.a_2>();
    }

    private a_2(e.c.a_2 action) {
        this.a = new AtomicReference<e.c.a_2>(action);
    }

    public static a_2 a(e.c.a_2 action) {
        return new a_2(action);
    }

    @Override
    public void F_() {
        // The plain read avoids a write when already unsubscribed; getAndSet lets only one caller
        // get the action, which is null from the no-arg constructor.
        e.c.a_2 current = a.get();
        if (current != b) {
            current = a.getAndSet(b);
            if (current != null && current != b) {
                current.a();
            }
        }
    }

    @Override
    public boolean b() {
        return a.get() == b;
    }
}
