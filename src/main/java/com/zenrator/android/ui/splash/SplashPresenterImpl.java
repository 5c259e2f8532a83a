/*
 * Turns the activity's callbacks into splash states. Each input method pushes its value into its
 * own PublishSubject. observeState combines three sources through ViewStateCombiner: the
 * resolver's initialization, services availability followed by map readiness, and the resolved
 * deep link. combineLatest waits until every source has emitted, so no state appears before all
 * three have settled. A PublishSubject keeps no past values, so any input sent before the stream
 * is subscribed is not seen.
 */
package com.zenrator.android.ui.splash;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.feed.presenter.DeepLinkResolver;
import com.zenrator.android.data.model.Selection;
import com.zenrator.android.ui.base.presenter.BasePresenter;

import rx.functions.Func1;
import rx.Observable;
import rx.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public final class SplashPresenterImpl extends BasePresenter<SplashView, SplashViewState> implements SplashPresenter {

    private final DeepLinkResolver interactor = new DeepLinkResolver();

    /**
     * These subjects bridge the view callbacks into the observable chain built in observeState.
     */
    private final PublishSubject<Boolean> availableSubject;
    private final PublishSubject<Boolean> mapsReadySubject;
    private PublishSubject<String> dataSubject;

    {
        PublishSubject<Boolean> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        availableSubject = subject;

        PublishSubject<Boolean> subject1 = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject1, "PublishSubject.create()");
        mapsReadySubject = subject1;

        PublishSubject<String> subject2 = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject2, "PublishSubject.create()");
        dataSubject = subject2;
    }

    @Override
    public void onMapsReady() {
        mapsReadySubject.onNext(true);
    }

    @Override
    public void onIntentData(final String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        dataSubject.onNext(data);
    }

    @Override
    public void onPlayServicesChecked(boolean isAvailable) {
        availableSubject.onNext(isAvailable);
    }

    /**
     * Takes only the first map-ready signal. Subscribing is what asks the view to prepareMaps, so
     * the map is set up only after services were reported available.
     */
    private final Observable<Boolean> createMapsReady() {
        return mapsReadySubject.asObservable()
                .first()
                .doOnSubscribe(new rx.functions.Action0() {
            @Override
            public final void call() {
                SplashView view = getView();
                if (view != null) {
                    view.prepareMaps();
                }
            }
        });
    }

    @Override
    public Observable<SplashViewState> observeState() {

        // Example: if no availability arrives within 3 seconds, for instance because the error
        // dialog is still open, timeout substitutes false and the resulting state carries an
        // error. A later true from the dialog is then ignored, because this source has already
        // completed.
        return Observable.combineLatest(
                interactor.initialize()
                        .subscribeOn(rx.schedulers.Schedulers.io()),
                availableSubject.asObservable()
                        .first()
                        .timeout(3L, TimeUnit.SECONDS, Observable.just(false))
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public final Observable<Boolean> call(Boolean available) {
                                Intrinsics.checkExpressionValueIsNotNull(available, "available");
                                // Only a true availability leads on to waiting for the map. That
                                // wait has no timeout of its own.
                                return available
                                        ? createMapsReady()
                                        : Observable.just(false);
                            }
                        }),
                dataSubject.asObservable()
                        .flatMap(new Func1<String, Observable<Selection>>() {
                            @Override
                            public final Observable<Selection> call(String it) {
                                // The interactor resolves each data value into a Selection,
                                // including an empty string.
                                return interactor.resolveIntent(it);
                            }
                        }),
                ViewStateCombiner.INSTANCE
        );
    }

}
