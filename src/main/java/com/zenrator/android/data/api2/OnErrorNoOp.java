package com.zenrator.android.data.api2;

import a.c.b.l;
import a.k;

/**
 * Default error handler that drops the error; replaced per client by ErrorForwarder.
 */
final class OnErrorNoOp extends l implements a.c.a.b_2 {
    public static final OnErrorNoOp INSTANCE = new OnErrorNoOp();

    @Override
    public Object a(Object obj) {
        a((Throwable) obj);
        return k.a;
    }

    OnErrorNoOp() {
        super(1);
    }

    public final void a(Throwable th) {
        a.c.b.k.b(th, "it");
    }
}
