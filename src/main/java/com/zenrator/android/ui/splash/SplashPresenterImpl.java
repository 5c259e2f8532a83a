package com.zenrator.android.ui.splash;

import a.c.b.k;

import com.zenrator.android.feed.presenter.DeepLinkResolver;
import com.zenrator.android.data.model.Selection;
import com.zenrator.android.ui.base.presenter.BasePresenter;

import e.c.d_2;
import e.e_2;
import e.h.b_2;

import java.util.concurrent.TimeUnit;

public final class SplashPresenterImpl extends BasePresenter<SplashView, SplashViewState> implements SplashPresenter {

    private final DeepLinkResolver interactor = new DeepLinkResolver();

    /**
     * Each input method pushes into its own subject; getViewState joins them.
     */
    private final b_2<Boolean> availableSubject;
    private final b_2<Boolean> mapsReadySubject;
    private b_2<String> dataSubject;

    {
        b_2<Boolean> subject = b_2.j();
        k.a((Object) subject, "PublishSubject.create()");
        availableSubject = subject;

        b_2<Boolean> subject1 = b_2.j();
        k.a((Object) subject1, "PublishSubject.create()");
        mapsReadySubject = subject1;

        b_2<String> subject2 = b_2.j();
        k.a((Object) subject2, "PublishSubject.create()");
        dataSubject = subject2;
    }

    @Override
    public void onMapsReady() {
        mapsReadySubject.a_(true);
    }

    @Override
    public void onIntentData(final String data) {
        k.b(data, "data");
        dataSubject.a_(data);
    }

    @Override
    public void onPlayServicesChecked(boolean isAvailable) {
        availableSubject.a_(isAvailable);
    }

    /**
     * Asks the attached view to prepare maps; with no view attached the request is dropped.
     */
    private final e_2<Boolean> createMapsReady() {
        return mapsReadySubject.e()
                .g()
                .a(new e.c.a_2() {
            @Override
            public final void a() {
                SplashView view = getView();
                if (view != null) {
                    view.prepareMaps();
                }
            }
        });
    }

    /**
     * Combines initialization, the availability/maps flag and the resolved link into one state.
     */
    @Override
    public e_2<SplashViewState> getViewState() {

        return e_2.a(
                interactor.initialize()
                        .b(e.g.a_2.b()),
                availableSubject.e()
                        .g()
                        .a(3L, TimeUnit.SECONDS, e_2.b(false))
                        .e(new d_2<Boolean, e_2<Boolean>>() {
                            @Override
                            public final e_2<Boolean> a(Boolean available) {
                                k.a((Object) available, "available");
                                // When services are unavailable, maps are never prepared and false
                                // is passed on.
                                return available
                                        ? createMapsReady()
                                        : e_2.b(false);
                            }
                        }),
                dataSubject.e()
                        .e(new d_2<String, e_2<Selection>>() {
                            @Override
                            public final e_2<Selection> a(String it) {
                                return interactor.resolveIntent(it);
                            }
                        }),
                ViewStateCombiner.INSTANCE
        );
    }

}
