/*
 * Maps the Unit emitted by a successful usage post to true, so the upload counts as succeeded.
 */
package com.zenrator.android.data.analytics;

import kotlin.Unit;

import rx.functions.Func1;

final class AlwaysTrue implements Func1<Unit, Boolean> {
    public static final AlwaysTrue INSTANCE = new AlwaysTrue();

    @Override
    public final Boolean call(Unit object) {
        return true;
    }
}
