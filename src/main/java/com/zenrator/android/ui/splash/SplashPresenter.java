/*
 * These are the inputs the splash view feeds to its presenter: map readiness, deep-link data and
 * Play-services availability.
 */
package com.zenrator.android.ui.splash;

import me.zendalin.mvp.view.Presenter;

public interface SplashPresenter extends Presenter<SplashView> {
    void onMapsReady();

    void onIntentData(String uriStr);

    void onPlayServicesChecked(boolean isAvailable);
}
