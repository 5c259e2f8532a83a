package e.i;

import e.l;

/**
 * Delegates to e.d.d.a_2 and only adds a null check on a(l).
 */
public final class c_2 implements l {

    final e.d.d.a_2 a = new e.d.d.a_2();

    @Override
    public void F_() {
        a.F_();
    }

    public void a(l subscription) {
        // Null is rejected here before it reaches the delegate.
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        a.a(subscription);
    }

    @Override
    public boolean b() {
        return a.b();
    }

    public l c() {
        return a.c();
    }
}
