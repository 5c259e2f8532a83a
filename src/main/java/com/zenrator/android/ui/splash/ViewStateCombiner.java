/*
 * Merges the latest initialization flag, readiness flag and selection into one SplashViewState.
 */
package com.zenrator.android.ui.splash;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.model.Selection;

import rx.functions.Func3;

final class ViewStateCombiner implements Func3<Boolean, Boolean, Selection, SplashViewState> {

    public static final ViewStateCombiner INSTANCE = new ViewStateCombiner();

    @Override
    public SplashViewState call(Boolean isAvailable, final Boolean isReady, final Selection appScreen) {
        Exception exception = null;
        // Both flags must be true. For example, initialization true with readiness false yields an
        // "App is not Ready" error, yet the selection is still passed through, so navigation
        // proceeds.
        if (!(isAvailable && isReady))
            exception = new Exception("App is not Ready");

        Intrinsics.checkExpressionValueIsNotNull(appScreen, "appScreen");
        return new SplashViewState(appScreen, exception);

    }
}
