package me.zendalin.mvp;

import me.zendalin.mvp.view.Presenter;

/**
 * An abstract {@code PresenterFactory}
 *
 */
public abstract class PresenterFactory<P extends Presenter> {

    /**
     * Override this method to create and return your {@code Presenter}.
     */
    protected abstract P createPresenter();

    /**
     * Will be called by the {@code PresenterLoader} to create the {@code Presenter}.
     * It calls the method <code>start()</code> of the {@code Presenter}.
     */
    public P providePresenter() {
        // createPresenter must not return null; start() is called on the result before it is
        // returned.
        P presenter = createPresenter();
        // start() runs once per created presenter, before any view is attached.
        presenter.start();
        return presenter;
    }

}
