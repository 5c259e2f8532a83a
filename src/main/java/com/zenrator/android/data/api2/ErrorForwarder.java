/*
 * A Function1 that forwards each Throwable it receives to the captured subscriber's onError.
 * ApiClient installs one per client as the listener's error callback.
 */
package com.zenrator.android.data.api2;

import kotlin.jvm.internal.Lambda;

import rx.Subscriber;

final class ErrorForwarder extends Lambda implements kotlin.jvm.functions.Function1 {
    final Subscriber subscriber;

    @Override
    public Object invoke(Object obj) {
        forward((Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }

    ErrorForwarder(Subscriber subscriber) {
        super(1);
        this.subscriber = subscriber;
    }

    public final void forward(Throwable th) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(th, "it");
        this.subscriber.onError(th);
    }
}
