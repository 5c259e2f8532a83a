/*
 * A shared do-nothing Function0 used as ConnectionListener's initial connected callback, so a
 * connection event that arrives before setOnConnected runs is ignored.
 */
package com.zenrator.android.data.api2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class OnConnectedNoOp extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final OnConnectedNoOp INSTANCE = new OnConnectedNoOp();

    @Override
    public Object invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    OnConnectedNoOp() {
        super(0);
    }

    public final void invokeVoid() {
    }
}
