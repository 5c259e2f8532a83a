package me.zendalin.mvp;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import me.zendalin.mvp.view.MvpView;
import me.zendalin.mvp.view.Presenter;

/**
 * Base {@code Fragment} class for fragments using a {@code Presenter}.
 *
 */
public abstract class PresenterFragment<P extends Presenter<V>, V extends MvpView>
        extends FragmentBase
        implements LoaderManager.LoaderCallbacks<P> {

    protected P presenter = null;

    protected abstract PresenterFactory<P> createPresenterFactory();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 101 identifies this fragment's presenter loader.
        getLoaderManager().initLoader(101, null, this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed only when the host is not changing configurations.
        destroyPresenter(!getActivity().isChangingConfigurations());
        super.onDestroyView();
    }

    /**
     * @return Returns the view which is associated with {@code Presenter}. By default
     * it's this, the fragment itself.
     */
    protected V getMvpView() {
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
        // Built with getContext(), as the activity version passes the application context.
        return new PresenterLoader<>(getContext(), createPresenterFactory());
    }

    @Override
    public final void onLoadFinished(Loader<P> loader, P presenter) {
        // Keeps the first presenter delivered; later deliveries only re-attach this fragment as
        // the view.
        if (this.presenter == null) {
            this.presenter = presenter;
        }
        this.presenter.attachView(getMvpView());

        onPresenterReady();
    }

    @Override
    public final void onLoaderReset(Loader<P> loader) {
        // Always destroys the presenter, even mid configuration change.
        destroyPresenter(true);
    }
}
