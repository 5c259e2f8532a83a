package com.zenrator.android.ui.splash;

import a.c.b.k;

import com.zenrator.android.data.model.Selection;

import e.c.f_2;

final class ViewStateCombiner implements f_2<Boolean, Boolean, Selection, SplashViewState> {

    public static final ViewStateCombiner INSTANCE = new ViewStateCombiner();

    /**
     * Sets an error unless both flags are true; the selection is kept either way so the activity
     * still navigates.
     */
    @Override
    public SplashViewState a(Boolean isAvailable, final Boolean isReady, final Selection appScreen) {
        Exception exception = null;
        // A null flag would throw when unboxed.
        if (!(isAvailable && isReady))
            exception = new Exception("App is not Ready");

        k.a((Object) appScreen, "appScreen");
        return new SplashViewState(appScreen, exception);

    }
}
