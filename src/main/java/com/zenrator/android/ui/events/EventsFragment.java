package com.zenrator.android.ui.events;

import a.a.i;
import a.c.b.j;
import a.c.b.k;
import a.c.b.l;
import a.c.b.o;
import a.c.b.p;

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
import com.zenrator.android.R2;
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

public final class EventsFragment extends PresenterFragment<FilterPresenter, FilterView> implements FilterView {
    /**
     * One entry per looked-up member, in the order the getters below index them (0 eventsRefresh
     * through 9 toolbar). Reordering shifts which entry a getter reads.
     */
    static final a.e.e_2[] viewProperties = new a.e.e_2[]{(a.e.e_2)p.a(new o(p.a(EventsFragment.class), "eventsRefresh", "getEventsRefresh()Landroid/support/v4/widget/SwipeRefreshLayout;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "eventsList", "getEventsList()Landroid/support/v7/widget/RecyclerView;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "eventsAdapter", "getEventsAdapter()Lcom/zenrator/android/ui/feed/FeedAdapter;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "searchbarQuery", "getSearchbarQuery()Lcom/zenrator/android/ui/misc/widget/SearchBarView;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "searchbarCategories", "getSearchbarCategories()Lcom/zenrator/android/ui/misc/widget/SearchBarView;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "searchbarDaterange", "getSearchbarDaterange()Lcom/zenrator/android/ui/misc/widget/SearchBarView;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "searchbarReset", "getSearchbarReset()Landroid/widget/Button;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "searchbarCollapse", "getSearchbarCollapse()Landroid/widget/ImageButton;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "appbar", "getAppbar()Lcom/zenrator/android/ui/misc/widget/CollapsingAppBarLayout;")), (a.e.e_2)p.a(new o(p.a(EventsFragment.class), "toolbar", "getToolbar()Landroid/support/design/widget/CollapsingToolbarLayout;"))};
    /**
     * Maps a view id to the view found for it. It is created on first lookup and emptied in f().
     */
    private HashMap viewCache;
    /**
     * Each delegate wraps a lookup object whose q_() resolves the member: views through
     * findViewById2, the adapter through EventsAdapterFactory.
     */
    private final a.b_2 eventsRefreshDelegate;
    private final a.b_2 eventsListDelegate;
    private final a.b_2 eventsAdapterDelegate;
    private final a.b_2 searchbarQueryDelegate;
    private final a.b_2 searchbarCategoriesDelegate;
    private final a.b_2 searchbarDaterangeDelegate;
    private final a.b_2 searchbarResetDelegate;
    private final a.b_2 searchbarCollapseDelegate;
    private final a.b_2 appbarDelegate;
    private final a.b_2 toolbarDelegate;
    private String headerTitle;
    private String searchSummary;

    /**
     * The lookups only call findViewById2, which returns null while there is no root view. So the
     * view members are only usable from onViewCreated on.
     */
    public EventsFragment() {
        final class EventsRefreshLookup extends l implements a.c.a.a_2 {
            EventsRefreshLookup() {
                super(0);
            }

            public final SwipeRefreshLayout find() {
                return (SwipeRefreshLayout)EventsFragment.this.findViewById2(R2.id.feed_refresh_layout);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.eventsRefreshDelegate = a.c_2.a((a.c.a.a_2)(new EventsRefreshLookup()));
        final class EventsListLookup extends l implements a.c.a.a_2 {
            EventsListLookup() {
                super(0);
            }

            public final RecyclerView find() {
                return (RecyclerView)EventsFragment.this.findViewById2(R2.id.feed_list);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.eventsListDelegate = a.c_2.a((a.c.a.a_2)(new EventsListLookup()));
        this.eventsAdapterDelegate = a.c_2.a((a.c.a.a_2)EventsAdapterFactory.INSTANCE);
        final class SearchbarQueryLookup extends l implements a.c.a.a_2 {
            SearchbarQueryLookup() {
                super(0);
            }

            public final SearchBarView find() {
                return (SearchBarView)EventsFragment.this.findViewById2(R2.id.feed_searchbar_q);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.searchbarQueryDelegate = a.c_2.a((a.c.a.a_2)(new SearchbarQueryLookup()));
        final class SearchbarCategoriesLookup extends l implements a.c.a.a_2 {
            SearchbarCategoriesLookup() {
                super(0);
            }

            public final SearchBarView find() {
                return (SearchBarView)EventsFragment.this.findViewById2(R2.id.feed_searchbar_cat);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.searchbarCategoriesDelegate = a.c_2.a((a.c.a.a_2)(new SearchbarCategoriesLookup()));
        final class SearchbarDaterangeLookup extends l implements a.c.a.a_2 {
            SearchbarDaterangeLookup() {
                super(0);
            }

            public final SearchBarView find() {
                return (SearchBarView)EventsFragment.this.findViewById2(R2.id.feed_searchbar_date);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.searchbarDaterangeDelegate = a.c_2.a((a.c.a.a_2)(new SearchbarDaterangeLookup()));
        final class SearchbarResetLookup extends l implements a.c.a.a_2 {
            SearchbarResetLookup() {
                super(0);
            }

            public final AppCompatButton find() {
                return (AppCompatButton)EventsFragment.this.findViewById2(R2.id.feed_searchbar_reset);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.searchbarResetDelegate = a.c_2.a((a.c.a.a_2)(new SearchbarResetLookup()));
        final class SearchbarCollapseLookup extends l implements a.c.a.a_2 {
            SearchbarCollapseLookup() {
                super(0);
            }

            public final AppCompatImageButton find() {
                return (AppCompatImageButton)EventsFragment.this.findViewById2(R2.id.feed_searchbar_collapse);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.searchbarCollapseDelegate = a.c_2.a((a.c.a.a_2)(new SearchbarCollapseLookup()));
        final class AppbarLookup extends l implements a.c.a.a_2 {
            AppbarLookup() {
                super(0);
            }

            public final CollapsingAppBarLayout find() {
                return (CollapsingAppBarLayout)EventsFragment.this.findViewById2(R2.id.feed_appbar);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.appbarDelegate = a.c_2.a((a.c.a.a_2)(new AppbarLookup()));
        final class ToolbarLookup extends l implements a.c.a.a_2 {
            ToolbarLookup() {
                super(0);
            }

            public final CollapsingToolbarLayout find() {
                return (CollapsingToolbarLayout)EventsFragment.this.findViewById2(R2.id.feed_collapsing_toolbar);
            }

            @Override
            public Object q_() {
                return this.find();
            }
        }
        this.toolbarDelegate = a.c_2.a((a.c.a.a_2)(new ToolbarLookup()));
        // These start empty so the collapse and expand callbacks set empty text, not null, if they
        // fire before the first render.
        this.headerTitle = "";
        this.searchSummary = "";
    }

    // While refreshing the list is empty; an empty result shows a placeholder, a further page adds a loading row.
    private final List<ListItem> buildEventItems(List<? extends ListItem> items, boolean refreshing, boolean hasNext, boolean notNetworkError) {
        // With notNetworkError false, an empty result shows NO_CONNECTION instead of NO_EVENTS.
        // Refreshing wins over both, so a refresh with cached items still shows an empty list.
        return (List<ListItem>)(refreshing ? i.a() : (items.isEmpty() ? i.a(new EmptyStateItem(notNetworkError ? EmptyStateItem.EmptyReason.NO_EVENTS : EmptyStateItem.EmptyReason.NO_CONNECTION)) : (hasNext ? i.a((Collection)items, new LoadingItem(notNetworkError)) : items)));
    }

    /**
     * Static bridges let the listener classes in onViewCreated reach private members. The
     * presenter they return may be null, so callers check it.
     */
    public static final FilterPresenter getPresenter(EventsFragment fragment) {
        return fragment.presenter;
    }

    public static final void onScrollToBottom2(EventsFragment fragment) {
        fragment.loadMoreIfNeeded();
    }

    public static final FeedAdapter getAdapter(EventsFragment fragment) {
        return fragment.getEventsAdapter2();
    }

    public static final CollapsingToolbarLayout getToolbarLayout(EventsFragment fragment) {
        return fragment.getToolbar2();
    }

    public static final void onDisplayNewItem2(EventsFragment fragment, int position) {
        fragment.handleItemAt(position);
    }

    public static final void expandAppBar(EventsFragment fragment) {
        fragment.expandAndScrollToTop();
    }

    public static final void collapseAppBarFrom(EventsFragment fragment) {
        fragment.collapseAppBar();
    }

    /**
     * Getters 253 to 310 each read their viewProperties entry and return the delegate's value cast
     * to the member's type.
     */
    private final SwipeRefreshLayout getEventsRefresh2() {
        a.b_2 delegate = this.eventsRefreshDelegate;
        a.e.e_2 property = viewProperties[0];
        return (SwipeRefreshLayout)delegate.a();
    }

    private final RecyclerView getEventsList2() {
        a.b_2 delegate = this.eventsListDelegate;
        a.e.e_2 property = viewProperties[1];
        return (RecyclerView)delegate.a();
    }

    private final FeedAdapter getEventsAdapter2() {
        a.b_2 delegate = this.eventsAdapterDelegate;
        a.e.e_2 property = viewProperties[2];
        return (FeedAdapter)delegate.a();
    }

    private final SearchBarView getSearchbarQuery2() {
        a.b_2 delegate = this.searchbarQueryDelegate;
        a.e.e_2 property = viewProperties[3];
        return (SearchBarView)delegate.a();
    }

    private final SearchBarView getSearchbarCategories2() {
        a.b_2 delegate = this.searchbarCategoriesDelegate;
        a.e.e_2 property = viewProperties[4];
        return (SearchBarView)delegate.a();
    }

    private final SearchBarView getSearchbarDaterange2() {
        a.b_2 delegate = this.searchbarDaterangeDelegate;
        a.e.e_2 property = viewProperties[5];
        return (SearchBarView)delegate.a();
    }

    private final Button getSearchbarReset2() {
        a.b_2 delegate = this.searchbarResetDelegate;
        a.e.e_2 property = viewProperties[6];
        return (Button)delegate.a();
    }

    private final ImageButton getSearchbarCollapse2() {
        a.b_2 delegate = this.searchbarCollapseDelegate;
        a.e.e_2 property = viewProperties[7];
        return (ImageButton)delegate.a();
    }

    private final CollapsingAppBarLayout getAppbar2() {
        a.b_2 delegate = this.appbarDelegate;
        a.e.e_2 property = viewProperties[8];
        return (CollapsingAppBarLayout)delegate.a();
    }

    private final CollapsingToolbarLayout getToolbar2() {
        a.b_2 delegate = this.toolbarDelegate;
        a.e.e_2 property = viewProperties[9];
        return (CollapsingToolbarLayout)delegate.a();
    }

    // Asks for the next page unless the last row is a loading row in the network-error state.
    private final void loadMoreIfNeeded() {
        // An empty adapter gives a null last item, which still asks for more.
        ListItem lastItem = (ListItem)i.e((List)this.getEventsAdapter2().getItems());
        // A loading row in the network-error state stops automatic paging. From there only the
        // adapter's load listener, which calls retry, asks again.
        if(lastItem == null || !(lastItem instanceof LoadingItem) || ((LoadingItem)lastItem).isNotNetworkError()) {
            FilterPresenter presenter = this.presenter;
            if(presenter != null) {
                presenter.onLoadMoreRequested();
            }
        }
    }

    private final void collapseAppBar() {
        this.getAppbar2().setExpanded(false);
    }

    /**
     * Used when the query bar is tapped while the toolbar is not fully opaque.
     */
    private final void expandAndScrollToTop() {
        this.getAppbar2().setExpanded(true);
        this.getEventsList2().c(0);
    }

    /**
     * Runs for each position the displayed-items listener reports. A position with no item is
     * skipped.
     */
    private final void handleItemAt(int position) {
        ListItem item = (ListItem)i.a((List)this.getEventsAdapter2().getItems(), position);
        if(item != null) {
            if(item instanceof UiEvent) {
                this.presenter.trackEvent((UiEvent)item);
            } else if(item instanceof UiEmptyPlace) {
                // A UiEmptyPlace row coming into view counts as a filter change.
                this.presenter.onFilterChanged();
            }
        }

    }

    public static final SearchBarView getQueryBar(EventsFragment fragment) {
        return fragment.getSearchbarQuery2();
    }

    public static final String getSearchSummary(EventsFragment fragment) {
        return fragment.searchSummary;
    }

    public static final String getHeaderTitle(EventsFragment fragment) {
        return fragment.headerTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.b(inflater, "inflater");
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.b(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyWindowPadding(view);
        // The adapter instance here is the same one the callbacks and render read through
        // getEventsAdapter2.
        this.getEventsList2().setAdapter(this.getEventsAdapter2());
        this.getEventsList2().setLayoutManager(new LinearLayoutManager(this.j()));
        this.getEventsList2().setHasFixedSize(true);
        final class ScrollToBottomReference extends j implements a.c.a.a_2 {
            ScrollToBottomReference(EventsFragment fragment) {
                super(0, fragment);
            }

            @Override
            public Object q_() {
                this.scrollToBottom();
                return a.k.a;
            }

            @Override
            public final String c() {
                return "onScrollToBottom()V";
            }

            @Override
            public final a.e.c_2 a() {
                return p.a(EventsFragment.class);
            }

            public final void scrollToBottom() {
                EventsFragment.onScrollToBottom2((EventsFragment)this.a_5);
            }

            @Override
            public final String b() {
                return "onScrollToBottom";
            }
        }
        // Reaching the end of the list goes through loadMoreIfNeeded, so a network-error loading
        // row does not trigger repeated requests.
        this.getEventsList2().a(new NearEndScrollListener((a.c.a.a_2)(new ScrollToBottomReference(this))));
        final class DisplayNewItemReference extends j implements a.c.a.b_2 {
            DisplayNewItemReference(EventsFragment fragment) {
                super(1, fragment);
            }

            @Override
            public Object a(Object value) {
                this.displayItemAt(((Number)value).intValue());
                return a.k.a;
            }

            @Override
            public final String c() {
                return "onDisplayNewItem(I)V";
            }

            @Override
            public final a.e.c_2 a() {
                return p.a(EventsFragment.class);
            }

            public final void displayItemAt(int position) {
                EventsFragment.onDisplayNewItem2((EventsFragment)this.a_5, position);
            }

            @Override
            public final String b() {
                return "onDisplayNewItem";
            }
        }
        // Each newly shown position goes to handleItemAt for tracking.
        this.getEventsList2().a(new DisplayedItemsScrollListener((a.c.a.b_2)(new DisplayNewItemReference(this))));
        final class EventClickCallback extends l implements a.c.a.b_2 {
            EventClickCallback() {
                super(1);
            }

            @Override
            public Object a(Object value) {
                this.forwardEventClick((UiEvent)value);
                return a.k.a;
            }

            public final void forwardEventClick(UiEvent it) {
                k.b(it, "it");
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onEvent(it);
                }

            }
        }
        // A tap forwards the event to onEvent. A long press toggles the favourite.
        this.getEventsAdapter2().setOnEventClickListener((a.c.a.b_2)(new EventClickCallback()));
        final class EventLongClickCallback extends l implements a.c.a.b_2 {
            EventLongClickCallback() {
                super(1);
            }

            @Override
            public Object a(Object value) {
                this.forwardEventAction((UiEvent)value);
                return a.k.a;
            }

            public final void forwardEventAction(UiEvent it) {
                k.b(it, "it");
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.toggleFavorite(it);
                }

            }
        }
        this.getEventsAdapter2().setOnEventLongClickListener((a.c.a.b_2)(new EventLongClickCallback()));
        final class LoadCallback extends l implements a.c.a.a_2 {
            LoadCallback() {
                super(0);
            }

            @Override
            public Object q_() {
                this.forwardEndReached();
                return a.k.a;
            }

            public final void forwardEndReached() {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.retry();
                }

            }
        }
        // The adapter's load listener calls retry. That is the only path that asks again after a
        // network-error loading row.
        this.getEventsAdapter2().setOnLoadListener((a.c.a.a_2)(new LoadCallback()));
        final class RateDismissCallback extends l implements a.c.a.a_2 {
            RateDismissCallback() {
                super(0);
            }

            @Override
            public Object q_() {
                this.dropPlaceholders();
                return a.k.a;
            }

            /**
             * Despite the callback name, this calls onApplyFilter first. It then rebuilds the
             * adapter list without any UiEmptyPlace rows and keeps the order of the rest.
             */
            public final void dropPlaceholders() {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onApplyFilter();
                }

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
        final class RateResultCallback extends l implements a.c.a.b_2 {
            RateResultCallback() {
                super(1);
            }

            @Override
            public Object a(Object value) {
                this.forwardRefreshState(((Boolean)value).booleanValue());
                return a.k.a;
            }

            /**
             * The presenter gets the boolean first. Then UiEmptyPlace rows are dropped the same
             * way as in RateDismissCallback.
             */
            public final void forwardRefreshState(boolean refreshing) {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onRefreshing(refreshing);
                }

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
        // onRefreshing.
        this.getEventsAdapter2().setRateAppListeners((a.c.a.a_2)(new RateDismissCallback()), (a.c.a.b_2)(new RateResultCallback()));
        this.getEventsRefresh2().setColorSchemeResources(new int[]{R.color.main_color});
        // A pull to refresh re-requests the current filter through onFilterRequested.
        this.getEventsRefresh2().setOnRefreshListener((OnRefreshListener)(new OnRefreshListener() {
            @Override
            public final void onRefresh() {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onFilterRequested();
                }

            }
        }));
        final class CategoriesClearCallback extends l implements a.c.a.a_2 {
            CategoriesClearCallback() {
                super(0);
            }

            @Override
            public Object q_() {
                this.forwardSearchClear();
                return a.k.a;
            }

            /**
             * Clearing the categories bar calls onRegionFilter.
             */
            public final void forwardSearchClear() {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onRegionFilter();
                }

            }
        }
        this.getSearchbarCategories2().setOnClearClickListener((a.c.a.a_2)(new CategoriesClearCallback()));
        final class DaterangeClearCallback extends l implements a.c.a.a_2 {
            DaterangeClearCallback() {
                super(0);
            }

            @Override
            public Object q_() {
                this.forwardCategoryClear();
                return a.k.a;
            }

            /**
             * Clearing the date-range bar calls onTypeFilter, whatever the method name says.
             */
            public final void forwardCategoryClear() {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onTypeFilter();
                }

            }
        }
        this.getSearchbarDaterange2().setOnClearClickListener((a.c.a.a_2)(new DaterangeClearCallback()));
        this.getSearchbarReset2().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterPresenter presenter = EventsFragment.getPresenter(EventsFragment.this);
                if(presenter != null) {
                    presenter.onResetFilters();
                }

            }
        }));
        final class QueryClearCallback extends l implements a.c.a.a_2 {
            QueryClearCallback() {
                super(0);
            }

            @Override
            public Object q_() {
                this.forwardQueryClear();
                return a.k.a;
            }

            public final void forwardQueryClear() {
                FilterPresenter presenter;
                // A fully opaque toolbar means the app bar is expanded.
                if(EventsFragment.getToolbarLayout(EventsFragment.this).getAlpha() == 1.0F) {
                    presenter = EventsFragment.getPresenter(EventsFragment.this);
                    if(presenter != null) {
                        presenter.onCategoryFilter();
                    }
                } else {
                    presenter = EventsFragment.getPresenter(EventsFragment.this);
                    if(presenter != null) {
                        presenter.onResetFilters();
                    }
                }

            }
        }
        this.getQueryBar(EventsFragment.this).setOnClearClickListener((a.c.a.a_2)(new QueryClearCallback()));
        // Expanded opens SearchActivity. Otherwise the first tap only expands the app bar, so a
        // second tap is needed to search.
        this.getQueryBar(EventsFragment.this).setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent;
                if(EventsFragment.getToolbarLayout(EventsFragment.this).getAlpha() == 1.0F) {
                    intent = new Intent(EventsFragment.this.j(), SearchActivity.class);
                    EventsFragment.this.startActivity(intent);
                } else {
                    EventsFragment.expandAppBar(EventsFragment.this);
                }

            }
        }));
        this.getSearchbarCategories2().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(EventsFragment.this.j(), FilterActivity.class);
                EventsFragment.this.startActivity(intent);
            }
        }));
        this.getSearchbarDaterange2().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(EventsFragment.this.j(), DatepickerActivity.class);
                EventsFragment.this.startActivity(intent);
            }
        }));
        this.getSearchbarCollapse2().setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                EventsFragment.collapseAppBarFrom(EventsFragment.this);
            }
        }));
        this.getAppbar2().a((AppBarLayout.OnOffsetChangedListener)(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout it, int offset) {
                // The offset is 0 when fully expanded and goes negative as it collapses.
                k.a(it, "it");
                // Fades the toolbar out quadratically as the app bar collapses.
                float fraction = ((float)offset + (float)it.getMeasuredHeight()) / (float)it.getMeasuredHeight();
                // Height 0 would divide by zero, so this assumes the app bar has been measured.
                EventsFragment.getToolbarLayout(EventsFragment.this).setAlpha(fraction * fraction);
            }
        }));
        CollapsingAppBarLayout appbar = this.getAppbar2();
        Context context = this.j();
        if(context == null) {
            k.a();
        }

        k.a(context, "context!!");
        // The scrim offset equals the action bar height, so it needs a non-null context.
        appbar.setScrimOffset(ViewUtils.getActionBarHeight(context));
        this.getAppbar2().setCollapseListener((CollapseListener)(new CollapseListener() {
            @Override
            public void onCollapsed() {
                // Collapsed shows the search icon and the combined searchSummary. Both fields are
                // refreshed on each render.
                getQueryBar(EventsFragment.this).setDrawableIcon(R.drawable.ic_search);
                SearchBarView queryBar = getQueryBar(EventsFragment.this);
                String hint = EventsFragment.this.a(R.string.search_bar_hint);
                k.a(hint, "getString(R.string.search_bar_hint)");
                queryBar.setHint((CharSequence)hint);
                getQueryBar(EventsFragment.this).setText((CharSequence)getSearchSummary(EventsFragment.this));
            }

            @Override
            public void onExpanded() {
                // Expanded shows only the query text, headerTitle, under the title hint.
                getQueryBar(EventsFragment.this).setDrawableIcon(R.drawable.ic_balloon);
                SearchBarView queryBar = getQueryBar(EventsFragment.this);
                String hint = EventsFragment.this.a(R.string.search_bar_hint_title);
                k.a(hint, "getString(R.string.search_bar_hint_title)");
                queryBar.setHint((CharSequence)hint);
                getQueryBar(EventsFragment.this).setText((CharSequence)getHeaderTitle(EventsFragment.this));
            }
        }));
    }

    @Override
    public void render(FeedViewState viewState) {
        k.b(viewState, "viewState");
        // Items are replaced on every render. The positions checked below are in the rebuilt list.
        this.getEventsRefresh2().setRefreshing(viewState.isRefreshing());
        this.getEventsAdapter2().setItems(i.f((Iterable)this.buildEventItems(viewState.getData(), viewState.isRefreshing(), viewState.hasNext(), viewState.isNotNetworkError())));
        // The last item after the rebuild decides the extra list and app bar action.
        ListItem lastItem = (ListItem)i.e((List)this.getEventsAdapter2().getItems());
        if(lastItem != null) {
            if(lastItem instanceof LoadingItem) {
                if(!((LoadingItem)lastItem).isNotNetworkError()) {
                    // getItemCount() - 1 is the loading row's own index. Example: 20 events plus
                    // the loading row give 20.
                    this.getEventsList2().c(this.getEventsAdapter2().getItemCount() - 1);
                }
            } else if(lastItem instanceof EmptyStateItem) {
                // An empty-state result moves the list to index 0 and collapses the app bar.
                this.getEventsList2().c(0);
                this.collapseAppBar();
            }
        }

        // The bullet string padded with a space on each side. It is shared by the category text
        // and the summary.
        String divider = " " + this.a((int)R.string.common_bullit) + " ";
        Iterable categories = (Iterable)viewState.getFilter().getCategoryFilter().getCategories();
        Iterable selection = (Iterable)viewState.getFilter().getCategoryFilter().getSelection();
        Iterator categoryIterator = categories.iterator();
        Iterator selectionIterator = selection.iterator();
        int capacity = Math.min(i.a(categories, 10), i.a(selection, 10));
        ArrayList selectedTitles = new ArrayList(capacity);

        // Pairs each category with its selection flag; unselected ones become null and are dropped below.
        while(categoryIterator.hasNext() && selectionIterator.hasNext()) {
            Object categoryItem = categoryIterator.next();
            boolean selected = ((Boolean)selectionIterator.next()).booleanValue();
            UiCategory category = (UiCategory)categoryItem;
            selectedTitles.add(selected ? category.getTitle() : null);
        }

        List titles = (List)selectedTitles;
        // "Free" is appended only when isFree is set. Example: Music, Art and Film with flags
        // true, false, true plus free give "Music", "Film", "Free" joined by the divider.
        Iterable categoryNames = (Iterable)i.b((Iterable)i.a((Collection)titles, viewState.getFilter().getCategoryFilter().isFree() ? "Free" : null));
        String categoriesText = i.a(categoryNames, (CharSequence)divider, (CharSequence)null, (CharSequence)null, 0, (CharSequence)null, (a.c.a.b_2)null, 62, (Object)null);
        a.e_2<Date, Date> dates = viewState.getFilter().getDateRange();
        Context context = this.j();
        if(context == null) {
            k.a();
        }

        k.a(context, "context!!");
        String durationText = DateFormatUtils.formatRangeWithFallback(dates, context);
        // The query is stored before building the summary so the collapse callbacks see the same
        // value.
        this.headerTitle = viewState.getFilter().getQuery();
        // Example: an empty query, "Music" and a date text give "Music" divider date text. Blank
        // parts add no stray dividers.
        Iterable parts = (Iterable)i.b(new String[]{this.headerTitle, categoriesText, durationText});
        Collection nonBlankParts = (Collection)(new ArrayList());
        Iterator partIterator = parts.iterator();

        while(partIterator.hasNext()) {
            Object part = partIterator.next();
            if(!a.g.e_2.a((CharSequence)(String)part)) {
                nonBlankParts.add(part);
            }
        }

        this.searchSummary = i.a((Iterable)((List)nonBlankParts), (CharSequence)divider, (CharSequence)null, (CharSequence)null, 0, (CharSequence)null, (a.c.a.b_2)null, 62, (Object)null);
        // The chosen text must match what the collapse listener would show for the current app bar
        // state.
        this.getSearchbarQuery2().setText(this.getAppbar2().isCollapsed() ? this.searchSummary : this.headerTitle);
        this.getSearchbarCategories2().setText(categoriesText);
        this.getSearchbarDaterange2().setText(durationText);
        // IOException errors show no toast. Those are reported through the list's loading and
        // empty rows.
        if(viewState.getError() != null && !(viewState.getError() instanceof IOException)) {
            ViewUtils.showFragmentToast(this, R.string.common_retry_connection_text);
        }

    }

    @Override
    public void showEvent(UiEvent event) {
        k.b(event, "event");
        View eventRoot = null;

        try {
            // Any failure in locating the row or its image, for example a row not currently laid
            // out, leaves eventRoot null.
            int pos = this.getEventsAdapter2().indexOf2(event);
            int holderPosition = this.getEventsList2().d(pos).d();
            eventRoot = this.getEventsList2().getLayoutManager().c(holderPosition).findViewById(R.id.event_image);
        } catch (Exception ignored) {
            // The shared image view is optional; open the detail without it.
        }

        // With no activity, nothing is opened.
        Activity activity = (Activity)this.k();
        if(activity != null) {
            DetailNavigationKt.openEventDetail(activity, event, eventRoot);
        }

    }

    // Opens this app's store page, falling back to the web store.
    @Override
    public void dismissFilter() {
        Context context = this.j();
        String packageName;
        if(context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        intent.addFlags(1476395008);

        // ActivityNotFoundException means no app handles the market scheme, so the same id is
        // opened over http instead.
        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException notFound) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Cached lookup by id. With no root it returns null and caches nothing, so a later call can
     * still find the view.
     */
    public View findViewById2(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.u();
            if(root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);
            }
        }

        return view;
    }

    @Override
    public void d() {
        super.d();
        // Loads only when this check passes. Together with e(true), load can be called from more
        // than one path.
        if(this.s()) {
            FilterPresenter presenter = this.presenter;
            if(presenter != null) {
                presenter.load();
            }
        }

    }

    @Override
    public void e(boolean visible) {
        super.e(visible);
        // Only a true visibility value triggers load.
        if(visible) {
            FilterPresenter presenter = this.presenter;
            if(presenter != null) {
                presenter.load();
            }
        }

    }

    @Override
    public void f() {
        super.f();
        // Cleared after the superclass step, so later lookups go to the current root again.
        this.clearViewCache();
    }

    @Override
    protected PresenterFactory<FilterPresenter> createPresenterFactory() {
        // Each call returns a new factory. Presenter creation happens in EventsPresenterFactory.
        return (PresenterFactory)(new EventsPresenterFactory());
    }
}
