package com.zenrator.android.ui.base.presenter;

import com.zenrator.android.ui.base.mvp.MvpView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Presenter whose subclass builds one stream of view states in {@link #observeState()}.
 * The latest state is kept in a {@link BehaviorSubject}: {@link #getState()} reads it, and each
 * attached view is rendered with it (again after re-attaching) and with every later state, on the
 * main thread.
 */
public abstract class BasePresenter<V extends MvpView<S>, S extends MvpView.ViewState>
        extends me.zendalin.mvp.BasePresenter<V> {

    private final BehaviorSubject<S> stateSubject = BehaviorSubject.create();

    /**
     * The subclass's state stream feeding stateSubject; subscribed at the first attachView,
     * unsubscribed in destroy.
     */
    private Subscription stateSubscription = null;

    /**
     * Renders stateSubject to the attached view; unsubscribed in detachView.
     */
    private Subscription viewSubscription = null;

    /**
     * @return the stream of view states; each emitted state becomes the current state
     */
    public abstract Observable<S> observeState();

    /**
     * @return the current view state, or null before the first state
     */
    protected S getState() {
        return stateSubject.getValue();
    }

    /**
     * @return the subject holding the current view state
     */
    protected BehaviorSubject<S> getStateObservable() {
        return stateSubject;
    }

    /**
     * Subscribes the view to the states before onPresenterReady runs, so it gets the last state
     * at once and the later ones as they come.
     */
    @Override
    public void attachView(V view) {
        super.attachView(view);

        if (viewSubscription != null) {
            viewSubscription.unsubscribe();
        }
        viewSubscription = stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<S>() {
                    @Override
                    public void call(S state) {
                        V attached = getView();
                        if (attached != null) {
                            attached.render(state);
                        }
                    }
                });

        // Only onNext is forwarded: a completed subject would not replay its last state.
        if (stateSubscription == null) {
            stateSubscription = observeState().subscribe(new Action1<S>() {
                @Override
                public void call(S state) {
                    stateSubject.onNext(state);
                }
            });
        }
    }

    @Override
    public void detachView() {
        if (viewSubscription != null) {
            viewSubscription.unsubscribe();
            viewSubscription = null;
        }
        super.detachView();
    }

    @Override
    public void destroy() {
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
            stateSubscription = null;
        }
        super.destroy();
    }
}
