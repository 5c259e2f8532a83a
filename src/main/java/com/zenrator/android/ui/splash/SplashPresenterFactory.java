/*
 * Supplies splash presenters to the activity. Each providePresenter call builds a new
 * SplashPresenterImpl through createPresenter.
 */
package com.zenrator.android.ui.splash;

import me.zendalin.mvp.PresenterFactory;
import me.zendalin.mvp.view.Presenter;

public final class SplashPresenterFactory extends PresenterFactory {

    SplashPresenterFactory() {
    }

    protected SplashPresenterImpl createPresenter() {
        return new SplashPresenterImpl();
    }

    @Override
    public Presenter providePresenter() {
        return createPresenter();
    }
}
