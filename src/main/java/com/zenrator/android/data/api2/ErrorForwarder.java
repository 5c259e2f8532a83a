package com.zenrator.android.data.api2;

import a.c.b.l;

import e.k;

/**
 * Passes connection and fetch errors straight to the subscriber the client was built for.
 */
final class ErrorForwarder extends l implements a.c.a.b_2 {
    final k subscriber;

    @Override
    public Object a(Object obj) {
        a((Throwable) obj);
        return a.k.a;
    }

    ErrorForwarder(k subscriber) {
        this.subscriber = subscriber;
        super(1);
    }

    public final void a(Throwable th) {
        a.c.b.k.b(th, "it");
        this.subscriber.a(th);
    }
}
