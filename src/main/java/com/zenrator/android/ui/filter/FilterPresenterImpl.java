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

/**
 * Holds the filter state. It starts from the stored category filters, and each user action builds
 * a new FilterViewState from the current one.
 */
public final class FilterPresenterImpl extends BasePresenter<FilterView, FilterViewState> implements FilterPresenter {
    private final FilterRepository filterStore = new FilterRepository();
    private final EventTracker analyticsTracker = new EventTracker();
    private final e.h.b_2<List<Boolean>> categoriesSubject;
    private final e.h.b_2<Boolean> onlyFavoriteSubject;
    private final e.h.b_2<Boolean> clearSubject;

    /**
     * Sends the filter screen name to analytics each time perform runs.
     */
    @Override
    public void perform() {
        this.analyticsTracker.trackScreen(EventTracker.Companion.getFilterScreenName());
    }

    @Override
    public void selectCategories(List<Boolean> selectedCategories) {
        Intrinsics.checkParameterIsNotNull(selectedCategories, "selectedCategories");
        // Each list replaces the whole selection; it is not merged with the previous flags.
        this.categoriesSubject.a_(selectedCategories);
    }

    @Override
    public e.e_2<FilterViewState> observeState() {
        // A failure while loading the stored filters closes the screen.
        final e.e_2 initObservable = (this.filterStore
                .getCategoryFilters().c((e.c.d_2) ToViewState.INSTANCE))
                .a((e.c.b_2) new e.c.b_2<Throwable>() {
                    @Override
                    public final void a(Throwable it) {
                        FilterPresenterImpl.this.closeView();
                    }
                })
                .b(e.g.a_2.b());

        // Each action stream maps to a full FilterViewState built from getState at that moment.
        e.e_2 stateObservable = initObservable.d(e.e_2.b(this.categoriesSubject.e().c((e.c.d_2) new FilterPresenterImpl.StreamSelectedCategories()), this.onlyFavoriteSubject.e().c((e.c.d_2) new FilterPresenterImpl.StreamFavoriteOptions()), this.clearSubject.e().c((e.c.d_2) new FilterPresenterImpl.StreamClearOptions())));
        Intrinsics.checkExpressionValueIsNotNull(stateObservable, "initObservable.concatWit…learObservable\n        ))");
        return stateObservable;
    }

    @Override
    public void closeView() {
        FilterView view = this.getView();
        if (view != null) {
            view.close();
        }

    }

    @Override
    public void applyFilter() {
        // Runs once with the state at call time. The screen closes from the callback that receives
        // matchesFilter's result, not when apply is pressed.
        e.e_2.b(Boolean.valueOf(true)).c((e.c.d_2)(new e.c.d_2() {
            public final FilterViewState apply(Boolean it) {
                return FilterPresenterImpl.this.getState();
            }

            @Override
            public Object a(Object o) {
                return apply((Boolean) o);
            }
        })).e((e.c.d_2)(new e.c.d_2() {
            public final e.e_2 apply(FilterViewState state) {
                return FilterPresenterImpl.this.filterStore.matchesFilter(state.getFilter());
            }

            @Override
            public Object a(Object o) {
                return apply((FilterViewState) o);
            }
        })).c((e.c.b_2)(new e.c.b_2<Boolean>() {
            @Override
            public final void a(Boolean it) {
                FilterView view = FilterPresenterImpl.this.getView();
                if (view != null) {
                    view.close();
                }

            }
        }));
    }

    @Override
    public void resetCategories() {
        // The pushed value is ignored; StreamClearOptions only uses the current selection size.
        this.clearSubject.a_(true);
    }

    public FilterPresenterImpl() {
        // Three separate subjects, created here because observeState reads all of them.
        e.h.b_2 subject = e.h.b_2.j();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.categoriesSubject = subject;
        subject = e.h.b_2.j();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.onlyFavoriteSubject = subject;
        subject = e.h.b_2.j();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.clearSubject = subject;
    }

    public final class StreamFavoriteOptions<T, R> implements e.c.d_2 {

        public final FilterViewState apply(Boolean it) {
            UiFilter filter = FilterPresenterImpl.this.getState().getFilter();
            // Mask 3 = 1 + 2 keeps the first two fields and sets only the third to it.
            return new FilterViewState(UiFilter.copy$default(filter, null, null, it.booleanValue(), 3, null));
        }

        @Override
        public Object a(Object o) {
            return apply((Boolean) o);
        }
    }

    public final class StreamSelectedCategories<T, R> implements e.c.d_2 {
        /**
         * Mask 5 = 1 + 4 keeps the first and third fields, so only the selection list changes and
         * the false passed third is dropped.
         */
        public final FilterViewState apply(List it) {
            UiFilter filter = FilterPresenterImpl.this.getState().getFilter();
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // copy$default keeps the current value of every parameter whose bit is set in the mask
            return new FilterViewState(UiFilter.copy$default(filter, null, it, false, 5, null));
        }

        @Override
        public Object a(Object o) {
            return apply((List) o);
        }
    }

    public final class StreamClearOptions<T, R> implements e.c.d_2 {

        public final FilterViewState apply(Boolean it) {
            UiFilter currentFilter = FilterPresenterImpl.this.getState().getFilter();
            // Example: [true, false, true] becomes [false, false, false]; the length always
            // matches the current selection.
            Iterable selectedStates = (Iterable) FilterPresenterImpl.this.getState().getFilter().getSelectedStates();
            Collection clearedStates = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedStates, 10)));
            Iterator iterator = selectedStates.iterator();

            while (iterator.hasNext()) {
                iterator.next();
                clearedStates.add(false);
            }

            List states = (List) clearedStates;
            // Mask 1 keeps only the first field, so clearing also sets the third field to false.
            return new FilterViewState(UiFilter.copy$default(currentFilter, null, states, false, 1, null));
        }

        @Override
        public Object a(Object o) {
            return apply((Boolean) o);
        }
    }
}
