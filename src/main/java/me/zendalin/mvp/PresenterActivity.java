package me.zendalin.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import me.zendalin.mvp.view.MvpView;
import me.zendalin.mvp.view.Presenter;

/**
 * Base {@code Activity} class for activities using a {@code Presenter}.
 * This version supports activities with just one presenter.
 *
 */
public abstract class PresenterActivity<P extends Presenter<V>, V extends MvpView>
        extends ActivityBase
        implements LoaderManager.LoaderCallbacks<P> {

    protected P presenter = null;

    protected abstract PresenterFactory<P> createPresenterFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader id 1 must match the id restarted in onNewIntent.
        getSupportLoaderManager().initLoader(1, null, this);
    }

    @Override
    protected void onDestroy() {
        // On a configuration change the view is only detached, and the loader keeps the presenter
        // for the recreated activity.
        destroyPresenter(!isChangingConfigurations());
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Restarts id 1, so a new PresenterLoader and presenter are created for the new intent.
        getSupportLoaderManager().restartLoader(1, null, this);
    }

    /**
     * @return Returns the view which is associated with {@code Presenter}. By default
     * it's this, the activity itself.
     */
    protected V getView() {
        // The cast is unchecked; a subclass that does not implement V must override this.
        return (V) this;
    }

    /**
     * This method will be called after {@code Presenter} is created and attached.
     */
    protected void onPresenterReady() {
        // no op
    }

    /**
     * Detaches the view from the {@code Presenter} and destroys it when {@code finished} is true.
     */
    private void destroyPresenter(boolean finished) {
        if (presenter != null) {
            presenter.detachView();

            if (finished) {
                presenter.destroy();
            }

            presenter = null;
        }
    }

    @Override
    public final Loader<P> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(getApplicationContext(), createPresenterFactory());
    }

    @Override
    public final void onLoadFinished(Loader<P> loader, P presenter) {
        // A redelivered presenter only re-attaches the current view; one from the loader
        // restarted in onNewIntent replaces the presenter held, which is destroyed.
        if (this.presenter != presenter) {
            destroyPresenter(true);
            this.presenter = presenter;
        }
        // Runs on every delivery, since a recreated activity starts with presenter null and needs
        // the view attached.
        this.presenter.attachView(getView());

        onPresenterReady();
    }

    @Override
    public final void onLoaderReset(Loader<P> loader) {
        // Unlike onDestroy during a configuration change, this always destroys the presenter.
        destroyPresenter(true);
    }
}
