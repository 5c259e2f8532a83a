package me.zendalin.mvp;

import me.zendalin.mvp.view.MvpView;
import me.zendalin.mvp.view.Presenter;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {

    /**
     * A weak reference, so a presenter that outlives its view does not keep that view reachable.
     */
    private WeakReference<V> viewRef = null;

    /**
     * Set or attach the view to this presenter
     */
    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Called once after the presenter has been created by its factory.
     */
    @Override
    public void start() {
        //ignore
    }

    /**
     * Set the view to null.
     */
    @Override
    public void detachView() {
        // Safe to call repeatedly; a second call finds viewRef null.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * @return {@link MvpView} associated with this {@link #viewRef} or null
     */
    public V getView() {
        // Null after detachView or once the view is collected, so callers must check.
        return (viewRef == null) ? null : viewRef.get();
    }
}
