/*
 * Runs the date picker as a stream of view states. observeState first emits the range loaded from
 * a FilterRepository, then every distinct range pushed through setDateRange or resetDateRange.
 * applyDateRange reads the range from the current state and passes it to the repository's
 * filterByDateRange. The view is closed when that call succeeds and also when it fails. perform
 * only records a screen view with the tracker.
 */
package com.zenrator.android.ui.datepicker;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.feed.presenter.FilterRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import java.util.Date;

public final class DatepickerPresenterImpl extends BasePresenter<DatepickerView, DatepickerViewState> implements DatepickerPresenter {
    private final FilterRepository dateRangeSource = new FilterRepository();
    /**
     * As a PublishSubject, it delivers a range only to subscribers that exist when onNext runs.
     * concatWith subscribes here only after the stored range has finished loading, so observeState
     * never sees a range pushed before then.
     */
    private final PublishSubject<Pair<Date, Date>> dateRangeSubject;
    private final EventTracker tracker = new EventTracker();

    /**
     * Wraps each range pushed by the user in a new view state. One stateless shared instance is
     * enough.
     */
    static final class DatepickerStateMapper implements Func1<Pair<? extends Date, ? extends Date>, DatepickerViewState> {
        static final DatepickerPresenterImpl.DatepickerStateMapper instance = new DatepickerPresenterImpl.DatepickerStateMapper();

        @Override
        public final DatepickerViewState call(Pair<? extends Date, ? extends Date> it) {
            return new DatepickerViewState(it);
        }
    }

    /**
     * Wraps the range loaded from the repository in the first view state of the stream.
     */
    static final class DatepickerInitMapper implements Func1<Pair<? extends Date, ? extends Date>, DatepickerViewState> {
        static final DatepickerPresenterImpl.DatepickerInitMapper instance = new DatepickerPresenterImpl.DatepickerInitMapper();

        @Override
        public final DatepickerViewState call(Pair<? extends Date, ? extends Date> it) {
            return new DatepickerViewState(it);
        }
    }

    @Override
    public void perform() {
        this.tracker.trackScreen(EventTracker.Companion.getDatepickerScreenName());
    }

    @Override
    public void setDateRange(Pair<? extends Date, ? extends Date> daterange) {
        Intrinsics.checkParameterIsNotNull(daterange, "daterange");
        // The cast is unchecked. Generics are erased, so it does nothing at runtime.
        this.dateRangeSubject.onNext((Pair<Date, Date>) daterange);
    }

    @Override
    public Observable<DatepickerViewState> observeState() {
        // Loaded on the io scheduler. On failure the view is closed, but the error still ends this
        // stream.
        Observable initObservable = this.dateRangeSource.getDateRange().map((Func1) DatepickerPresenterImpl.DatepickerInitMapper.instance).doOnError((Action1) (new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                DatepickerPresenterImpl.this.closeView();
            }
        })).subscribeOn(Schedulers.io());
        // distinctUntilChanged compares pairs with Pair.equals. For example, calling
        // resetDateRange twice in a row pushes two equal (null, null) pairs, and only the first
        // becomes a state.
        Observable daterangeObservable = this.dateRangeSubject.asObservable().distinctUntilChanged().map((Func1) DatepickerPresenterImpl.DatepickerStateMapper.instance);
        // Concatenation subscribes to the user stream only once the load completes. If the load
        // errors, the stream ends and later ranges are never delivered.
        Observable result = initObservable.concatWith(daterangeObservable);
        Intrinsics.checkExpressionValueIsNotNull(result, "initObservable.concatWith(daterangeObservable)");
        return result;
    }

    @Override
    public void closeView() {
        // getView returns null when no view is attached. In that case nothing happens.
        DatepickerView view = this.getView();
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void applyDateRange() {
        // Starting from just(true) moves the state read inside the stream. An exception thrown
        // there goes to the error handler below instead of to the caller. No scheduler is set in
        // this chain.
        Observable.just(true).map((Func1)(new Func1<Boolean, Pair<Date, Date>>() {
            @Override
            public final Pair<Date, Date> call(Boolean it) {
                return DatepickerPresenterImpl.this.getState().getDaterange();
            }
        })).flatMap((Func1)(new Func1<Pair<Date, Date>, Observable<Boolean>>() {
            @Override
            public final Observable<Boolean> call(Pair<Date, Date> it) {
                FilterRepository repository = DatepickerPresenterImpl.this.dateRangeSource;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                return (Observable)repository.filterByDateRange(it);
            }
        })).subscribe((Action1)(new Action1<Boolean>() {
            @Override
            public final void call(Boolean result) {
                DatepickerView view = DatepickerPresenterImpl.this.getView();
                if (view != null) {
                    view.close();
                }

            }
        }), (Action1)(new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                // No range loaded yet (a null state) or a failed apply: the view is closed.
                DatepickerPresenterImpl.this.closeView();
            }
        }));
    }

    @Override
    public void resetDateRange() {
        // Only the state changes here. The repository is touched only when applyDateRange runs
        // afterwards.
        this.setDateRange(new Pair((Date)null, (Date)null));
    }

    /**
     * The field initializers for dateRangeSource and tracker have already run when this body
     * starts.
     */
    public DatepickerPresenterImpl() {
        PublishSubject<Pair<Date, Date>> subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.dateRangeSubject = subject;
    }
}
