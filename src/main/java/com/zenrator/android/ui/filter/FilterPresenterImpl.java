/*
 * Keeps the filter screen's state as a stream of FilterViewState values and reacts to the screen's
 * actions. The first state comes from the repository's category filters, loaded on the io
 * scheduler. After that load completes, each event pushed into one of three PublishSubjects
 * becomes a new state, built from the presenter's current getState() with one part changed.
 * Selection changes and resets go through these subjects, while applying hands the current filter
 * to the repository and closing goes straight to the attached view.
 */
package com.zenrator.android.ui.filter;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.feed.presenter.FilterRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class FilterPresenterImpl extends BasePresenter<FilterView, FilterViewState> implements FilterPresenter {
    private final FilterRepository filterStore = new FilterRepository();
    private final EventTracker analyticsTracker = new EventTracker();
    /**
     * These subjects feed observeState and hold no value, so an event sent while nothing is
     * subscribed is lost.
     */
    private final PublishSubject<List<Boolean>> categoriesSubject;
    private final PublishSubject<Boolean> freeOnlySubject;
    private final PublishSubject<Boolean> clearSubject;

    @Override
    public void perform() {
        this.analyticsTracker.trackScreen(EventTracker.Companion.getFilterScreenName());
    }

    @Override
    public void selectCategories(List<Boolean> selectedCategories) {
        Intrinsics.checkParameterIsNotNull(selectedCategories, "selectedCategories");
        this.categoriesSubject.onNext(selectedCategories);
    }

    @Override
    public Observable<FilterViewState> observeState() {
        // A failed load closes the screen; the error still travels on down the stream after
        // doOnError runs.
        final Observable initObservable = (this.filterStore
                .getCategoryFilters().map(ToViewState.INSTANCE))
                .doOnError((Action1) new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable it) {
                        FilterPresenterImpl.this.closeView();
                    }
                })
                .subscribeOn(Schedulers.io());

        // concatWith subscribes to the merged subjects only after the initial load completes, so
        // selections or resets sent before then are not seen. After that, events from all three
        // subjects are handled in the order they arrive.
        Observable stateObservable = initObservable.concatWith(Observable.merge(this.categoriesSubject.asObservable().map(new FilterPresenterImpl.StreamSelectedCategories()), this.freeOnlySubject.asObservable().map(new FilterPresenterImpl.StreamFreeOnlyOptions()), this.clearSubject.asObservable().map(new FilterPresenterImpl.StreamClearOptions())));
        Intrinsics.checkExpressionValueIsNotNull(stateObservable, "initObservable.concatWit…learObservable\n        ))");
        return stateObservable;
    }

    @Override
    public void closeView() {
        // getView is null when no view is attached, and then closing does nothing.
        FilterView view = this.getView();
        if (view != null) {
            view.close();
        }

    }

    @Override
    public void applyFilter() {
        // Reads the state at the moment apply is pressed, hands its filter to matchesFilter, and
        // closes the view on every value that call emits, whether true or false.
        Observable.just(Boolean.valueOf(true)).map(new Func1() {
            public final FilterViewState apply(Boolean it) {
                return FilterPresenterImpl.this.getState();
            }

            @Override
            public Object call(Object o) {
                return apply((Boolean) o);
            }
        }).flatMap(new Func1() {
            public final Observable apply(FilterViewState state) {
                return FilterPresenterImpl.this.filterStore.matchesFilter(state.getFilter());
            }

            @Override
            public Object call(Object o) {
                return apply((FilterViewState) o);
            }
        }).subscribe((Action1)(new Action1<Boolean>() {
            @Override
            public final void call(Boolean it) {
                FilterView view = FilterPresenterImpl.this.getView();
                if (view != null) {
                    view.close();
                }

            }
        }));
    }

    @Override
    public void resetCategories() {
        // The pushed value is ignored; StreamClearOptions only counts the current selection.
        this.clearSubject.onNext(true);
    }

    /**
     * All three subjects must exist before observeState runs, since it subscribes to each of them.
     */
    public FilterPresenterImpl() {
        PublishSubject subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.categoriesSubject = subject;
        subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.freeOnlySubject = subject;
        subject = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.clearSubject = subject;
    }

    /**
     * Mask 3 keeps the first two components and sets only the boolean third component to the
     * emitted value.
     */
    public final class StreamFreeOnlyOptions<T, R> implements Func1 {

        public final FilterViewState apply(Boolean it) {
            UiFilter filter = FilterPresenterImpl.this.getState().getFilter();
            return new FilterViewState(UiFilter.copy$default(filter, null, null, it.booleanValue(), 3, null));
        }

        @Override
        public Object call(Object o) {
            return apply((Boolean) o);
        }
    }

    public final class StreamSelectedCategories<T, R> implements Func1 {
        /**
         * The emitted list replaces the selected flags as given: with categories A, B, C and
         * [false, true, true], the new state marks B and C as selected.
         */
        public final FilterViewState apply(List it) {
            UiFilter filter = FilterPresenterImpl.this.getState().getFilter();
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // copy$default keeps the current value of every parameter whose bit is set in the mask
            return new FilterViewState(UiFilter.copy$default(filter, null, it, false, 5, null));
        }

        @Override
        public Object call(Object o) {
            return apply((List) o);
        }
    }

    public final class StreamClearOptions<T, R> implements Func1 {

        /**
         * Builds one false per current selected flag, so [true, false, true] becomes [false,
         * false, false]. Mask 1 keeps only the first component, so the boolean third component is
         * set to false as well.
         */
        public final FilterViewState apply(Boolean it) {
            UiFilter currentFilter = FilterPresenterImpl.this.getState().getFilter();
            Iterable selectedStates = (Iterable) FilterPresenterImpl.this.getState().getFilter().getSelectedCategories();
            Collection clearedStates = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedStates, 10)));
            Iterator iterator = selectedStates.iterator();

            while (iterator.hasNext()) {
                iterator.next();
                clearedStates.add(false);
            }

            List states = (List) clearedStates;
            return new FilterViewState(UiFilter.copy$default(currentFilter, null, states, false, 1, null));
        }

        @Override
        public Object call(Object o) {
            return apply((Boolean) o);
        }
    }
}
