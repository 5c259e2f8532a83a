package com.zenrator.android.ui.main;

import a.c.b.k;

import com.zenrator.android.ui.base.presenter.BasePresenter;

public final class MainPresenter extends BasePresenter<MainView, MainViewState> implements MainIntents {
    private final e.h.b_2<Integer> tabSelectSubject;

    @Override
    public void selectTab(int tab) {
        // The tab index is not checked here; any int reaches the state stream.
        this.tabSelectSubject.a_(Integer.valueOf(tab));
    }

    @Override
    public e.e_2<MainViewState> observeState() {
        // Starts with a state for tab 0, then turns each value sent to tabSelectSubject into a
        // state through TabStateMapper.
        e.e_2 observable = e.e_2.b(new MainViewState(0)).d(this.tabSelectSubject.e().c((e.c.d_2)TabStateMapper.INSTANCE));
        k.a(observable, "initObservable.concatWith(tabSelectObservable)");
        return observable;
    }

    public MainPresenter() {
        this.tabSelectSubject = e.h.b_2.j();
    }
}
