/*
 * Splash contract: renders SplashViewState and can be told to set up maps.
 */
package com.zenrator.android.ui.splash;

import com.zenrator.android.ui.base.mvp.MvpView;

public interface SplashView extends MvpView<SplashViewState> {

    void prepareMaps();

}
