/*
 * Immutable result of the splash checks: which screen to open, plus an optional error. render
 * opens that screen in both cases and shows a retry toast only when the error is non-null.
 */
package com.zenrator.android.ui.splash;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.model.Selection;
import com.zenrator.android.ui.base.mvp.MvpView;

public final class SplashViewState implements MvpView.ViewState {
    private final Selection appScreen;
    private final Throwable error;

    public final Selection getAppScreen() {
        return appScreen;
    }

    public final Throwable getError() {
        return error;
    }

    /**
     * appScreen is checked here and must be non-null. A null error means every readiness flag was
     * true.
     */
    public SplashViewState(final Selection appScreen, final Throwable error) {
        Intrinsics.checkParameterIsNotNull(appScreen, "appScreen");

        this.appScreen = appScreen;
        this.error = error;
    }

    /**
     * Value equality over both fields. hashCode matches it: 31 times the selection's hash plus the
     * error's hash, with a null field counting as 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SplashViewState) {
                SplashViewState other = (SplashViewState) o;
                if (Intrinsics.areEqual(appScreen, other.appScreen) && Intrinsics.areEqual(error, other.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (appScreen != null ? appScreen.hashCode() : 0) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SplashViewState(appScreen=" + appScreen + ", error=" + error + ")";
    }

}
