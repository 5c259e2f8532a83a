/*
 * A shared Function1 used as ConnectionListener's initial error callback. ignore only null-checks
 * the Throwable and then drops it, so errors that arrive before setOnError runs are lost.
 */
package com.zenrator.android.data.api2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class OnErrorNoOp extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final OnErrorNoOp INSTANCE = new OnErrorNoOp();

    @Override
    public Object invoke(Object obj) {
        ignore((Throwable) obj);
        return Unit.INSTANCE;
    }

    OnErrorNoOp() {
        super(1);
    }

    public final void ignore(Throwable th) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(th, "it");
    }
}
