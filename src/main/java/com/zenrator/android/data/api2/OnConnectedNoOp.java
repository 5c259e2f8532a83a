package com.zenrator.android.data.api2;

import a.c.b.l;
import a.k;

/**
 * Stateless placeholder for the connect handler, shared as a single instance.
 */
final class OnConnectedNoOp extends l implements a.c.a.a_2 {
    public static final OnConnectedNoOp INSTANCE = new OnConnectedNoOp();

    @Override
    public Object q_() {
        invoke();
        return k.a;
    }

    OnConnectedNoOp() {
        super(0);
    }

    public final void invoke() {
    }
}
