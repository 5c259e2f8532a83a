/*
 * Shows a paged, filterable list of events and forwards user actions to an EventsPresenter, which
 * sends back FeedViewState objects through render. View members are looked up lazily through
 * findCachedView, which caches by view id, and a single FeedAdapter is created on first use, so
 * onViewCreated must run before any view member is touched. onViewCreated wires the scroll
 * listeners, the adapter callbacks, the search bar clicks and the app bar's offset and collapse
 * listeners. render turns a view state into adapter rows and into the texts of the three search
 * bars. It also keeps headerTitle and searchSummary for the collapse listener, while onResume and
 * setUserVisibleHint both start perform on the presenter.
 */
package com.zenrator.android.ui.events;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.ur.moscow.R;
import com.zenrator.android.ui.datepicker.DatepickerActivity;
import com.zenrator.android.ui.filter.FilterActivity;
import com.zenrator.android.ui.misc.DateFormatUtils;
import com.zenrator.android.ui.misc.DetailNavigationKt;
import com.zenrator.android.ui.misc.ViewUtils;
import com.zenrator.android.ui.misc.scroll.DisplayedItemsScrollListener;
import com.zenrator.android.ui.misc.scroll.NearEndScrollListener;
import com.zenrator.android.ui.misc.widget.CollapsingAppBarLayout;
import com.zenrator.android.ui.misc.widget.CollapsingAppBarLayout.CollapseListener;
import com.zenrator.android.ui.misc.widget.SearchBarView;
import com.zenrator.android.ui.model.EmptyStateItem;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.LoadingItem;
import com.zenrator.android.ui.model.UiCategory;
import com.zenrator.android.ui.model.UiEmptyPlace;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.search.SearchActivity;

import me.zendalin.mvp.PresenterFactory;
import me.zendalin.mvp.PresenterFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EventsFragment extends PresenterFragment<EventsPresenter, EventsView> implements EventsView {
    /**
     * Holds ten property references, in the same order as the getters' indices: eventsRefresh at 0
     * through toolbar at 9. Each getter reads the entry at its own index, so adding or moving a
     * member means keeping this array and those indices in step.
     */
    static final kotlin.reflect.KProperty[] viewProperties = new kotlin.reflect.KProperty[]{(kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "eventsRefresh", "getEventsRefresh()Landroid/support/v4/widget/SwipeRefreshLayout;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "eventsList", "getEventsList()Landroid/support/v7/widget/RecyclerView;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "eventsAdapter", "getEventsAdapter()Lcom/zenrator/android/ui/feed/FeedAdapter;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "searchbarQuery", "getSearchbarQuery()Lcom/zenrator/android/ui/misc/widget/SearchBarView;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "searchbarCategories", "getSearchbarCategories()Lcom/zenrator/android/ui/misc/widget/SearchBarView;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "searchbarDaterange", "getSearchbarDaterange()Lcom/zenrator/android/ui/misc/widget/SearchBarView;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "searchbarReset", "getSearchbarReset()Landroid/widget/Button;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "searchbarCollapse", "getSearchbarCollapse()Landroid/widget/ImageButton;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "appbar", "getAppbar()Lcom/zenrator/android/ui/misc/widget/CollapsingAppBarLayout;")), (kotlin.reflect.KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EventsFragment.class), "toolbar", "getToolbar()Landroid/support/design/widget/CollapsingToolbarLayout;"))};
    /**
     * Maps a view id to the view found for it. It is created on first lookup and emptied in onDestroyView().
     */
    private HashMap viewCache;
    /**
     * Each delegate wraps a lookup object whose invoke() resolves the member: views through
     * findCachedView, the adapter through EventsAdapterFactory.
     */
    private final kotlin.Lazy eventsRefreshDelegate;
    private final kotlin.Lazy eventsListDelegate;
    private final kotlin.Lazy eventsAdapterDelegate;
    private final kotlin.Lazy searchbarQueryDelegate;
    private final kotlin.Lazy searchbarCategoriesDelegate;
    private final kotlin.Lazy searchbarDaterangeDelegate;
    private final kotlin.Lazy searchbarResetDelegate;
    private final kotlin.Lazy searchbarCollapseDelegate;
    private final kotlin.Lazy appbarDelegate;
    private final kotlin.Lazy toolbarDelegate;
    /**
     * Set in render to the filter's query. It is the query bar's text while the app bar is
     * expanded, both in render and in onExpanded.
     */
    private String headerTitle;
    /**
     * Set in render to the non-blank query, category and date texts joined by the divider. It is
     * the query bar's text while the app bar is collapsed.
     */
    private String searchSummary;

    /**
     * The lookups only call findCachedView, which returns null while there is no root view. So the
     * view members are only usable from onViewCreated on.
     */
    public EventsFragment() {
        final class EventsRefreshLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            EventsRefreshLookup() {
                super(0);
            }

            public final SwipeRefreshLayout find() {
                return (SwipeRefreshLayout)EventsFragment.this.findCachedView(R.id.feed_refresh_layout);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        // kotlin.LazyKt.lazy runs the lookup on the first getValue and returns that same result on
        // every later call. A view resolved here is therefore kept by the delegate for the life of
        // this fragment object, even after onDestroyView empties viewCache.
        this.eventsRefreshDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new EventsRefreshLookup()));
        final class EventsListLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            EventsListLookup() {
                super(0);
            }

            public final RecyclerView find() {
                return (RecyclerView)EventsFragment.this.findCachedView(R.id.feed_list);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.eventsListDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new EventsListLookup()));
        // The adapter delegate is not tied to the view: one FeedAdapter is built on the first
        // getEventsAdapter call and is reused by onViewCreated, render and every callback.
        this.eventsAdapterDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)EventsAdapterFactory.INSTANCE);
        final class SearchbarQueryLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            SearchbarQueryLookup() {
                super(0);
            }

            public final SearchBarView find() {
                return (SearchBarView)EventsFragment.this.findCachedView(R.id.feed_searchbar_q);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.searchbarQueryDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new SearchbarQueryLookup()));
        final class SearchbarCategoriesLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            SearchbarCategoriesLookup() {
                super(0);
            }

            public final SearchBarView find() {
                return (SearchBarView)EventsFragment.this.findCachedView(R.id.feed_searchbar_cat);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.searchbarCategoriesDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new SearchbarCategoriesLookup()));
        final class SearchbarDaterangeLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            SearchbarDaterangeLookup() {
                super(0);
            }

            public final SearchBarView find() {
                return (SearchBarView)EventsFragment.this.findCachedView(R.id.feed_searchbar_date);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.searchbarDaterangeDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new SearchbarDaterangeLookup()));
        final class SearchbarResetLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            SearchbarResetLookup() {
                super(0);
            }

            public final AppCompatButton find() {
                return (AppCompatButton)EventsFragment.this.findCachedView(R.id.feed_searchbar_reset);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.searchbarResetDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new SearchbarResetLookup()));
        final class SearchbarCollapseLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            SearchbarCollapseLookup() {
                super(0);
            }

            public final AppCompatImageButton find() {
                return (AppCompatImageButton)EventsFragment.this.findCachedView(R.id.feed_searchbar_collapse);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.searchbarCollapseDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new SearchbarCollapseLookup()));
        final class AppbarLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            AppbarLookup() {
                super(0);
            }

            public final CollapsingAppBarLayout find() {
                return (CollapsingAppBarLayout)EventsFragment.this.findCachedView(R.id.feed_appbar);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.appbarDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new AppbarLookup()));
        final class ToolbarLookup extends Lambda implements kotlin.jvm.functions.Function0 {
            ToolbarLookup() {
                super(0);
            }

            public final CollapsingToolbarLayout find() {
                return (CollapsingToolbarLayout)EventsFragment.this.findCachedView(R.id.feed_collapsing_toolbar);
            }

            @Override
            public Object invoke() {
                return this.find();
            }
        }
        this.toolbarDelegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)(new ToolbarLookup()));
        // Both texts start empty, so a collapse or expand before the first render writes an empty
        // string rather than null into the query bar.
        this.headerTitle = "";
        this.searchSummary = "";
    }

    // While refreshing the list is empty; an empty result shows a placeholder, a further page adds a loading row.
    private final List<ListItem> buildEventItems(List<? extends ListItem> items, boolean refreshing, boolean hasNext, boolean notNetworkError) {
        // Worked cases: refreshing true gives an empty list whatever the data holds. No items with
        // notNetworkError false gives one EmptyStateItem with NO_CONNECTION. Three events with
        // hasNext true give four rows, the last a LoadingItem built from notNetworkError. Three
        // events with hasNext false are returned as they are.
        return (List<ListItem>)(refreshing ? CollectionsKt.emptyList() : (items.isEmpty() ? CollectionsKt.listOf(new EmptyStateItem(notNetworkError ? EmptyStateItem.EmptyReason.NO_EVENTS : EmptyStateItem.EmptyReason.NO_CONNECTION)) : (hasNext ? CollectionsKt.plus((Collection)items, new LoadingItem(notNetworkError)) : items)));
    }

    /**
     * These static accessors let the local callback classes below reach the presenter, private
     * getters and private fields of a given fragment.
     */
    public static final EventsPresenter getPresenter(EventsFragment fragment) {
        return fragment.presenter;
    }

    public static final void onScrollToBottom(EventsFragment fragment) {
        fragment.loadMoreIfNeeded();
    }

    public static final FeedAdapter getAdapter(EventsFragment fragment) {
        return fragment.getEventsAdapter();
    }

    public static final CollapsingToolbarLayout getToolbarLayout(EventsFragment fragment) {
        return fragment.getToolbar();
    }

    public static final void onDisplayNewItem(EventsFragment fragment, int position) {
        fragment.handleItemAt(position);
    }

    public static final void expandAppBar(EventsFragment fragment) {
        fragment.expandAndScrollToTop();
    }

    public static final void collapseAppBarFrom(EventsFragment fragment) {
        fragment.collapseAppBar();
    }

    /**
     * These getters each read their viewProperties entry and return the delegate's value cast
     * to the member's type.
     */
    private final SwipeRefreshLayout getEventsRefresh() {
        kotlin.Lazy delegate = this.eventsRefreshDelegate;
        kotlin.reflect.KProperty property = viewProperties[0];
        return (SwipeRefreshLayout)delegate.getValue();
    }

    private final RecyclerView getEventsList() {
        kotlin.Lazy delegate = this.eventsListDelegate;
        kotlin.reflect.KProperty property = viewProperties[1];
        return (RecyclerView)delegate.getValue();
    }

    private final FeedAdapter getEventsAdapter() {
        kotlin.Lazy delegate = this.eventsAdapterDelegate;
        kotlin.reflect.KProperty property = viewProperties[2];
        return (FeedAdapter)delegate.getValue();
    }

    private final SearchBarView getSearchbarQuery() {
        kotlin.Lazy delegate = this.searchbarQueryDelegate;
        kotlin.reflect.KProperty property = viewProperties[3];
        return (SearchBarView)delegate.getValue();
    }

    private final SearchBarView getSearchbarCategories() {
        kotlin.Lazy delegate = this.searchbarCategoriesDelegate;
        kotlin.reflect.KProperty property = viewProperties[4];
        return (SearchBarView)delegate.getValue();
    }

    private final SearchBarView getSearchbarDaterange() {
        kotlin.Lazy delegate = this.searchbarDaterangeDelegate;
        kotlin.reflect.KProperty property = viewProperties[5];
        return (SearchBarView)delegate.getValue();
    }

    private final Button getSearchbarReset() {
        kotlin.Lazy delegate = this.searchbarResetDelegate;
        kotlin.reflect.KProperty property = viewProperties[6];
        return (Button)delegate.getValue();
    }

    private final ImageButton getSearchbarCollapse() {
        kotlin.Lazy delegate = this.searchbarCollapseDelegate;
        kotlin.reflect.KProperty property = viewProperties[7];
        return (ImageButton)delegate.getValue();
    }

    private final CollapsingAppBarLayout getAppbar() {
        kotlin.Lazy delegate = this.appbarDelegate;
        kotlin.reflect.KProperty property = viewProperties[8];
        return (CollapsingAppBarLayout)delegate.getValue();
    }

    private final CollapsingToolbarLayout getToolbar() {
        kotlin.Lazy delegate = this.toolbarDelegate;
        kotlin.reflect.KProperty property = viewProperties[9];
        return (CollapsingToolbarLayout)delegate.getValue();
    }

    // Asks for the next page unless the last row is a loading row in the network-error state.
    private final void loadMoreIfNeeded() {
        // An empty adapter gives a null lastItem, which also leads to a request. So does a last
        // row of any type other than LoadingItem.
        ListItem lastItem = (ListItem)CollectionsKt.lastOrNull((List)this.getEventsAdapter().getItems());
        if(lastItem == null || !(lastItem instanceof LoadingItem) || ((LoadingItem)lastItem).getHasConnection()) {
            EventsPresenter presenter = this.presenter;
            // With no presenter set, the scroll request is dropped without retrying later.
            if(presenter != null) {
                presenter.onLoadMoreRequested();
            }
        }
    }

    private final void collapseAppBar() {
        // Used by the collapse button and by render when the empty-state row is shown.
        this.getAppbar().setExpanded(false);
    }

    private final void expandAndScrollToTop() {
        // Expands the app bar and jumps the list back to its first row, so both parts of the
        // screen return to their top.
        this.getAppbar().setExpanded(true);
        this.getEventsList().scrollToPosition(0);
    }

    private final void handleItemAt(int position) {
        // getOrNull returns null for any position outside the adapter's current list, such as -1
        // or one past the end, so a stale position after setItems does nothing.
        ListItem item = (ListItem)CollectionsKt.getOrNull((List)this.getEventsAdapter().getItems(), position);
        if(item != null) {
            if(item instanceof UiEvent) {
                // Only UiEvent and UiEmptyPlace rows are reported. Loading rows, empty-state rows
                // and any other row type pass silently.
                this.presenter.trackEvent((UiEvent)item);
            } else if(item instanceof UiEmptyPlace) {
                // A UiEmptyPlace row coming into view counts as the rate-app prompt being shown.
                this.presenter.onRateAppShown();
            }
        }

    }

    public static final SearchBarView getQueryBar(EventsFragment fragment) {
        return fragment.getSearchbarQuery();
    }

    public static final String getSearchSummary(EventsFragment fragment) {
        return fragment.searchSummary;
    }

    public static final String getHeaderTitle(EventsFragment fragment) {
        return fragment.headerTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The layout is inflated with attachToRoot false, and the returned view is attached by the
        // fragment framework.
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so getView already returns this root and the lookups
        // below can resolve.
        ViewUtils.applyWindowPadding(view);
        // The adapter instance here is the same one the callbacks and render read through
        // getEventsAdapter.
        this.getEventsList().setAdapter(this.getEventsAdapter());
        // A default LinearLayoutManager lays the rows out as a vertical list.
        this.getEventsList().setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Tells the RecyclerView that changes to the adapter's rows do not change its own size.
        this.getEventsList().setHasFixedSize(true);
        // A function reference bound to this fragment as its receiver. Invoking it calls
        // onScrollToBottom, which runs loadMoreIfNeeded, so the scroll listener never needs the
        // fragment type.
        final class ScrollToBottomReference extends FunctionReference implements kotlin.jvm.functions.Function0 {
            ScrollToBottomReference(EventsFragment fragment) {
                super(0, fragment);
            }

            @Override
            public Object invoke() {
                this.scrollToBottom();
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final String getSignature() {
                return "onScrollToBottom()V";
            }

            @Override
            public final kotlin.reflect.KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(EventsFragment.class);
            }

            public final void scrollToBottom() {
                EventsFragment.onScrollToBottom((EventsFragment)this.receiver);
            }

            @Override
            public final String getName() {
                return "onScrollToBottom";
            }
        }
        // The near-end listener gets only the no-argument callback. The choice of whether a page
        // is requested stays in loadMoreIfNeeded.
        this.getEventsList().addOnScrollListener(new NearEndScrollListener((kotlin.jvm.functions.Function0)(new ScrollToBottomReference(this))));
        // Bound to this fragment like the reference above. invoke unboxes the Integer position and
        // passes it through onDisplayNewItem to handleItemAt.
        final class DisplayNewItemReference extends FunctionReference implements kotlin.jvm.functions.Function1 {
            DisplayNewItemReference(EventsFragment fragment) {
                super(1, fragment);
            }

            @Override
            public Object invoke(Object value) {
                this.displayItemAt(((Number)value).intValue());
                return kotlin.Unit.INSTANCE;
            }

            @Override
            public final String getSignature() {
                return "onDisplayNewItem(I)V";
            }

            @Override
            public final kotlin.reflect.KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(EventsFragment.class);
            }

            public final void displayItemAt(int position) {
                EventsFragment.onDisplayNewItem((EventsFragment)this.receiver, position);
            }

            @Override
            public final String getName() {
                return "onDisplayNewItem";
            }
        }
        // Both scroll listeners are added to the same list and stay registered while the view
        // exists.
        this.getEventsList().addOnScrollListener(new DisplayedItemsScrollListener((kotlin.jvm.functions.Function1)(new DisplayNewItemReference(this))));
        final class EventClickCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            EventClickCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.forwardEventClick((UiEvent)value);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * checkParameterIsNotNull throws if the adapter passes a null event. With no presenter
             * set, the tap is ignored.
             */
            public final void forwardEventClick(UiEvent it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onEvent(it);
                }

            }
        }
        // A tap forwards the event to onEvent. A tap on the bookmark toggles the favourite.
        this.getEventsAdapter().setOnEventClickListener((kotlin.jvm.functions.Function1)(new EventClickCallback()));
        final class FavoriteClickCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            FavoriteClickCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.forwardEventAction((UiEvent)value);
                return kotlin.Unit.INSTANCE;
            }

            public final void forwardEventAction(UiEvent it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.toggleFavorite(it);
                }

            }
        }
        // The favourite callback receives the same UiEvent row and calls toggleFavorite. Nothing
        // in the fragment changes the row itself; a new list can only come through a later render.
        this.getEventsAdapter().setOnFavoriteClickListener((kotlin.jvm.functions.Function1)(new FavoriteClickCallback()));
        final class LoadCallback extends Lambda implements kotlin.jvm.functions.Function0 {
            LoadCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.forwardEndReached();
                return kotlin.Unit.INSTANCE;
            }

            /**
             * The load listener calls retry, not onLoadMoreRequested, so a tap on a loading row
             * re-runs the request instead of asking for the next page.
             */
            public final void forwardEndReached() {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.retry();
                }

            }
        }
        this.getEventsAdapter().setOnLoadListener((kotlin.jvm.functions.Function0)(new LoadCallback()));
        final class RateAcceptCallback extends Lambda implements kotlin.jvm.functions.Function0 {
            RateAcceptCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.dropPlaceholders();
                return kotlin.Unit.INSTANCE;
            }

            /**
             * This calls onRateAppAccepted first. It then rebuilds the
             * adapter list without any UiEmptyPlace rows and keeps the order of the rest.
             */
            public final void dropPlaceholders() {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onRateAppAccepted();
                }

                // getAdapter returns the same lazily created adapter both times, so the filtered
                // list is written back into the adapter it was read from.
                FeedAdapter adapter = EventsFragment.getAdapter(EventsFragment.this);
                Iterable items = (Iterable)EventsFragment.getAdapter(EventsFragment.this).getItems();
                Collection remaining = (Collection)(new ArrayList());
                Iterator iterator = items.iterator();

                // Worked example: rows [event A, empty place, event B] leave [event A, event B].
                // The filter works on the adapter's current rows, not on the view state, so a
                // later render whose data still holds a UiEmptyPlace shows it again.
                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    if(!((ListItem)element instanceof UiEmptyPlace)) {
                        remaining.add(element);
                    }
                }

                adapter.setItems((List)remaining);
            }
        }
        final class RateDeclineCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            RateDeclineCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.forwardDecline(((Boolean)value).booleanValue());
                return kotlin.Unit.INSTANCE;
            }

            /**
             * The presenter gets the boolean first. Then UiEmptyPlace rows are dropped the same
             * way as in RateAcceptCallback.
             */
            public final void forwardDecline(boolean askLater) {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onRateAppDeclined(askLater);
                }

                // The removal below runs whether or not a presenter was set, so the prompt rows
                // disappear from the list even when nothing was forwarded.
                FeedAdapter adapter = EventsFragment.getAdapter(EventsFragment.this);
                Iterable items = (Iterable)EventsFragment.getAdapter(EventsFragment.this).getItems();
                Collection remaining = (Collection)(new ArrayList());
                Iterator iterator = items.iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    if(!((ListItem)element instanceof UiEmptyPlace)) {
                        remaining.add(element);
                    }
                }

                adapter.setItems((List)remaining);
            }
        }
        // The first callback takes no argument. The second receives a Boolean that is forwarded to
        // onRateAppDeclined.
        this.getEventsAdapter().setRateAppListeners((kotlin.jvm.functions.Function0)(new RateAcceptCallback()), (kotlin.jvm.functions.Function1)(new RateDeclineCallback()));
        // Sets the spinner colour of the pull-to-refresh indicator from the app's main colour
        // resource.
        this.getEventsRefresh().setColorSchemeResources(new int[]{R.color.main_color});
        // A pull to refresh re-requests the current filter through onRefresh.
        this.getEventsRefresh().setOnRefreshListener((OnRefreshListener)(new OnRefreshListener() {
            @Override
            public final void onRefresh() {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onRefresh();
                }

            }
        }));
        final class CategoriesClearCallback extends Lambda implements kotlin.jvm.functions.Function0 {
            CategoriesClearCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.forwardCategoriesClear();
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Clearing the categories bar calls clearCategories.
             */
            public final void forwardCategoriesClear() {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.clearCategories();
                }

            }
        }
        // Clearing the categories bar only forwards to the presenter. The bar's text changes on
        // the next render, when categoriesText is rebuilt.
        this.getSearchbarCategories().setOnClearClickListener((kotlin.jvm.functions.Function0)(new CategoriesClearCallback()));
        final class DaterangeClearCallback extends Lambda implements kotlin.jvm.functions.Function0 {
            DaterangeClearCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.forwardDaterangeClear();
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Clearing the date-range bar calls clearDateRange.
             */
            public final void forwardDaterangeClear() {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.clearDateRange();
                }

            }
        }
        // The date-range bar follows the same pattern: its text is rewritten from durationText in
        // the next render.
        this.getSearchbarDaterange().setOnClearClickListener((kotlin.jvm.functions.Function0)(new DaterangeClearCallback()));
        // The reset button always calls onResetFilters, whatever state the app bar is in.
        this.getSearchbarReset().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                EventsPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onResetFilters();
                }

            }
        }));
        final class QueryClearCallback extends Lambda implements kotlin.jvm.functions.Function0 {
            QueryClearCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.forwardQueryClear();
                return kotlin.Unit.INSTANCE;
            }

            public final void forwardQueryClear() {
                EventsPresenter presenter;
                // A fully opaque toolbar means the app bar is expanded.
                if(EventsFragment.getToolbarLayout(EventsFragment.this).getAlpha() == 1.0F) {
                    presenter = EventsFragment.getPresenter(EventsFragment.this);
                    if(presenter != null) {
                        presenter.clearQuery();
                    }
                } else {
                    presenter = EventsFragment.getPresenter(EventsFragment.this);
                    if(presenter != null) {
                        presenter.onResetFilters();
                    }
                }

            }
        }
        // The listeners are set through the static getQueryBar accessor, which reaches the same
        // lazily resolved view as getSearchbarQuery.
        this.getQueryBar(EventsFragment.this).setOnClearClickListener((kotlin.jvm.functions.Function0)(new QueryClearCallback()));
        this.getQueryBar(EventsFragment.this).setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent;
                // With the app bar fully expanded, a tap opens SearchActivity. Otherwise the first
                // tap only expands the bar, and a second tap, once the alpha is back at 1.0, opens
                // the search.
                if(EventsFragment.getToolbarLayout(EventsFragment.this).getAlpha() == 1.0F) {
                    intent = new Intent(EventsFragment.this.getContext(), SearchActivity.class);
                    EventsFragment.this.startActivity(intent);
                } else {
                    EventsFragment.expandAppBar(EventsFragment.this);
                }

            }
        }));
        this.getSearchbarCategories().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // FilterActivity and DatepickerActivity are started with plain intents carrying no
                // extras.
                Intent intent = new Intent(EventsFragment.this.getContext(), FilterActivity.class);
                EventsFragment.this.startActivity(intent);
            }
        }));
        this.getSearchbarDaterange().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(EventsFragment.this.getContext(), DatepickerActivity.class);
                EventsFragment.this.startActivity(intent);
            }
        }));
        this.getSearchbarCollapse().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The collapse button runs collapseAppBar through its static accessor, the same
                // path render uses for the empty state.
                EventsFragment.collapseAppBarFrom(EventsFragment.this);
            }
        }));
        this.getAppbar().addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout it, int offset) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // Fades the toolbar out quadratically as the app bar collapses.
                float fraction = ((float)offset + (float)it.getMeasuredHeight()) / (float)it.getMeasuredHeight();
                // AppBarLayout reports an offset of 0 when fully expanded and a negative offset as
                // it collapses. With a measured height of 200, offset 0 gives fraction 1 and alpha
                // 1, offset -100 gives 0.5 and alpha 0.25, and offset -200 gives alpha 0. The
                // squared value keeps the toolbar faint for most of the collapse.
                EventsFragment.getToolbarLayout(EventsFragment.this).setAlpha(fraction * fraction);
            }
        }));
        CollapsingAppBarLayout appbar = this.getAppbar();
        Context context = this.getContext();
        // A null context throws a NullPointerException here, so this setup requires the fragment
        // to be attached when onViewCreated runs.
        if(context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        // The scrim offset is set to the action bar height taken from the theme of this context.
        appbar.setScrimOffset(ViewUtils.getActionBarHeight(context));
        // Both branches set the icon, the hint and the text together, so the query bar changes
        // from title mode to summary mode as one step. The text choice matches the isCollapsed
        // check in render.
        this.getAppbar().setCollapseListener((CollapseListener)(new CollapseListener() {
            @Override
            public void onCollapsed() {
                getQueryBar(EventsFragment.this).setDrawableIcon(R.drawable.ic_search);
                SearchBarView queryBar = getQueryBar(EventsFragment.this);
                String hint = EventsFragment.this.getString(R.string.search_bar_hint);
                Intrinsics.checkExpressionValueIsNotNull(hint, "getString(R.string.search_bar_hint)");
                queryBar.setHint((CharSequence)hint);
                getQueryBar(EventsFragment.this).setText((CharSequence)getSearchSummary(EventsFragment.this));
            }

            @Override
            public void onExpanded() {
                getQueryBar(EventsFragment.this).setDrawableIcon(R.drawable.ic_balloon);
                SearchBarView queryBar = getQueryBar(EventsFragment.this);
                String hint = EventsFragment.this.getString(R.string.search_bar_hint_title);
                Intrinsics.checkExpressionValueIsNotNull(hint, "getString(R.string.search_bar_hint_title)");
                queryBar.setHint((CharSequence)hint);
                getQueryBar(EventsFragment.this).setText((CharSequence)getHeaderTitle(EventsFragment.this));
            }
        }));
    }

    @Override
    public void render(FeedViewState viewState) {
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        // The refresh indicator follows the state. buildEventItems also returns an empty list
        // while refreshing, so the old rows are removed during a refresh.
        this.getEventsRefresh().setRefreshing(viewState.isRefreshing());
        this.getEventsAdapter().setItems(CollectionsKt.toList((Iterable)this.buildEventItems(viewState.getData(), viewState.isRefreshing(), viewState.getHasNext(), viewState.isNotNetworkError())));
        // The last row is checked after setItems, so it reflects the list just built rather than
        // the previous one.
        ListItem lastItem = (ListItem)CollectionsKt.lastOrNull((List)this.getEventsAdapter().getItems());
        if(lastItem != null) {
            if(lastItem instanceof LoadingItem) {
                if(!((LoadingItem)lastItem).getHasConnection()) {
                    // A loading row without a connection is scrolled to, at position itemCount -
                    // 1, so its retry row is on screen.
                    this.getEventsList().scrollToPosition(this.getEventsAdapter().getItemCount() - 1);
                }
            } else if(lastItem instanceof EmptyStateItem) {
                // For an empty-state row, the list jumps to its top and the app bar collapses.
                this.getEventsList().scrollToPosition(0);
                this.collapseAppBar();
            }
        }

        // The divider is the bullet string resource padded with one space on each side. It is used
        // both between category names and between summary parts.
        String divider = " " + this.getString((int)R.string.common_bullit) + " ";
        Iterable categories = (Iterable)viewState.getFilter().getFilter().getCategories();
        Iterable selection = (Iterable)viewState.getFilter().getFilter().getSelectedCategories();
        Iterator categoryIterator = categories.iterator();
        Iterator selectionIterator = selection.iterator();
        // collectionSizeOrDefault gives a Collection's size, or 10 for other iterables. The
        // smaller of the two sizes is taken because the loop below stops at the shorter sequence.
        int capacity = Math.min(CollectionsKt.collectionSizeOrDefault(categories, 10), CollectionsKt.collectionSizeOrDefault(selection, 10));
        ArrayList selectedTitles = new ArrayList(capacity);

        // Pairs each category with its selection flag; unselected ones become null and are dropped below.
        while(categoryIterator.hasNext() && selectionIterator.hasNext()) {
            Object categoryItem = categoryIterator.next();
            boolean selected = ((Boolean)selectionIterator.next()).booleanValue();
            UiCategory category = (UiCategory)categoryItem;
            // Worked example: categories [Music, Art, Film] with flags [true, false, true] give
            // [Music, null, Film]. Extra categories or extra flags beyond the shorter sequence are
            // ignored.
            selectedTitles.add(selected ? category.getName() : null);
        }

        List titles = (List)selectedTitles;
        // When only free events are wanted, the literal "Free" is appended. All nulls are then
        // removed, so the example becomes [Music, Film, Free], and with neither selections nor the
        // free flag it becomes an empty list.
        Iterable categoryNames = (Iterable)CollectionsKt.filterNotNull((Iterable)CollectionsKt.plus((Collection)titles, viewState.getFilter().getFilter().isFreeOnly() ? "Free" : null));
        // A limit of -1 means no limit, so the "..." truncation text is never used. An empty list
        // joins to an empty string.
        String categoriesText = CollectionsKt.joinToString(categoryNames, (CharSequence)divider, (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", (kotlin.jvm.functions.Function1)null);
        kotlin.Pair<Date, Date> dates = viewState.getFilter().getDaterange();
        Context context = this.getContext();
        if(context == null) {
            Intrinsics.throwNpe();
        }

        // As in onViewCreated, this throws if render is called while the fragment has no context.
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        String durationText = DateFormatUtils.formatRangeWithFallback(dates, context);
        // The query is stored before the summary is built, so both the summary and the
        // expanded-bar text use the current query.
        this.headerTitle = viewState.getFilter().getQuery();
        Iterable parts = (Iterable)CollectionsKt.listOf(new String[]{this.headerTitle, categoriesText, durationText});
        Collection nonBlankParts = (Collection)(new ArrayList());
        Iterator partIterator = parts.iterator();

        while(partIterator.hasNext()) {
            Object part = partIterator.next();
            // Blank parts are dropped so no divider appears next to an empty part. For example, an
            // empty query with categories "Music" and a date text gives the two non-blank parts
            // joined by one divider.
            if(!kotlin.text.StringsKt.isBlank((CharSequence)(String)part)) {
                nonBlankParts.add(part);
            }
        }

        this.searchSummary = CollectionsKt.joinToString((Iterable)((List)nonBlankParts), (CharSequence)divider, (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", (kotlin.jvm.functions.Function1)null);
        // The query bar shows the summary when the app bar is collapsed and the bare query when it
        // is expanded, the same choice the collapse listener makes on each change.
        this.getSearchbarQuery().setText(this.getAppbar().isCollapsed() ? this.searchSummary : this.headerTitle);
        this.getSearchbarCategories().setText(categoriesText);
        this.getSearchbarDaterange().setText(durationText);
        // A toast appears only when an error is set and it is not an IOException. No error, or an
        // IOException, shows no toast here.
        if(viewState.getError() != null && !(viewState.getError() instanceof IOException)) {
            ViewUtils.showFragmentToast(this, R.string.common_retry_connection_text);
        }

    }

    @Override
    public void showEvent(UiEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        View eventRoot = null;

        try {
            // If the event is not in the adapter, or its row is not laid out, a lookup in this
            // chain yields -1 or null. The resulting exception is caught and eventRoot stays null.
            int pos = this.getEventsAdapter().indexOf(event);
            int holderPosition = this.getEventsList().findViewHolderForAdapterPosition(pos).getAdapterPosition();
            eventRoot = this.getEventsList().getLayoutManager().findViewByPosition(holderPosition).findViewById(R.id.event_image);
        } catch (Exception ignored) {
            // The shared image view is optional; open the detail without it.
        }

        // When the fragment is detached, getActivity is null and no detail screen opens.
        Activity activity = (Activity)this.getActivity();
        if(activity != null) {
            DetailNavigationKt.openEventDetail(activity, event, eventRoot);
        }

    }

    // Opens this app's store page, falling back to the web store.
    @Override
    public void openStorePage() {
        // Without a context the package name stays null and is concatenated into the store address
        // as text.
        Context context = this.getContext();
        String packageName;
        if(context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_TASK and MULTIPLE_TASK start it in a separate new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException notFound) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            // Emptying the map forces later findCachedView calls to search the current root view
            // again. The lazy delegates keep any view they already returned.
            this.viewCache.clear();
        }

    }

    public View findCachedView(int id) {
        // The map is created on the first lookup, so a fragment whose view is never used does not
        // allocate it.
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            // Without a root view, null is returned and nothing is cached, so a later call after
            // onViewCreated can still find the view.
            if(root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                // A null result from findViewById is stored too. Because get returns null for it,
                // the next call cannot tell it from a miss and searches again.
                this.viewCache.put(Integer.valueOf(id), view);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when this check passes. Together with setUserVisibleHint(true), load can be called from more
        // than one path.
        if(this.getUserVisibleHint()) {
            EventsPresenter presenter = this.presenter;
            if(presenter != null) {
                // perform runs on resume only while the user-visible hint is true. With no
                // presenter set, nothing is loaded.
                presenter.perform();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Setting the hint to true triggers perform even when the fragment is not yet resumed. A
        // later onResume with the hint still true calls perform again. Setting it to false loads
        // nothing.
        if(visible) {
            EventsPresenter presenter = this.presenter;
            if(presenter != null) {
                presenter.perform();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after super.onDestroyView, so views of the destroyed root are not
        // returned by a later findCachedView against a new root.
        this.clearViewCache();
    }

    @Override
    protected PresenterFactory<EventsPresenter> createPresenterFactory() {
        // A new EventsPresenterFactory is returned on each call, and that factory builds a new
        // EventsPresenterImpl each time it is asked.
        return (PresenterFactory)(new EventsPresenterFactory());
    }
}
