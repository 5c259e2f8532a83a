/*
 * Turns tab selections into a stream of main-screen states that starts at tab 0 for each
 * subscriber.
 */
package com.zenrator.android.ui.main;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.base.presenter.BasePresenter;

public final class MainPresenter extends BasePresenter<MainView, MainViewState> implements MainIntents {
    /**
     * Holds no value, so a selectTab call made before observeState is subscribed is lost.
     */
    private final rx.subjects.PublishSubject<Integer> tabSelectSubject;

    @Override
    public void selectTab(int tab) {
        this.tabSelectSubject.onNext(Integer.valueOf(tab));
    }

    @Override
    public rx.Observable<MainViewState> observeState() {
        // Each subscriber first gets tab 0. Once that single item completes, it gets every later
        // selection mapped to a state; for example, selectTab(2) yields MainViewState(tab=2).
        rx.Observable observable = rx.Observable.just(new MainViewState(0)).concatWith(this.tabSelectSubject.asObservable().map((rx.functions.Func1)TabStateMapper.INSTANCE));
        Intrinsics.checkExpressionValueIsNotNull(observable, "initObservable.concatWith(tabSelectObservable)");
        return observable;
    }

    public MainPresenter() {
        this.tabSelectSubject = rx.subjects.PublishSubject.create();
    }
}
