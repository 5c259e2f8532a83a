/*
 * Shows the user's favorite events in a swipe-refreshable list and forwards user input to a
 * FavoritesPresenter created by FavoritesPresenterFactory. onViewCreated wires the list, adapter,
 * scroll, click and refresh listeners, and each of them calls the presenter only when one is
 * attached. The presenter pushes FavoritesState into render, which rebuilds the row list, and
 * requests navigation through showEvent. The refresh layout, list and adapter are lazy values. The
 * views come from a per-view lookup cache that onDestroyView clears, while the adapter is built
 * once per fragment instance.
 */
package com.zenrator.android.ui.favorites;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ur.moscow.R;
import com.zenrator.android.ui.misc.DetailNavigationKt;
import com.zenrator.android.ui.misc.ViewUtils;
import com.zenrator.android.ui.misc.scroll.NearEndScrollListener;
import com.zenrator.android.ui.model.EmptyStateItem;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.LoadingItem;
import com.zenrator.android.ui.model.UiEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FavoritesFragment extends me.zendalin.mvp.PresenterFragment<FavoritesPresenter, FavoritesView> implements FavoritesView {

    static final kotlin.reflect.KProperty[] properties = {
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FavoritesFragment.class), "favoritesRefresh",
                    "getFavoritesRefresh()Landroid/support/v4/widget/SwipeRefreshLayout;")),
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FavoritesFragment.class), "favoritesList",
                    "getFavoritesList()Landroid/support/v7/widget/RecyclerView;")),
            (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FavoritesFragment.class), "favoritesAdapter",
                    "getFavoritesAdapter()Lcom/zenrator/android/ui/favorite/FavoriteAdapter;"))
    };

    /**
     * Maps each view id to the view found under the current root. It is created on the first
     * lookup and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;

    private final kotlin.Lazy favoritesRefresh$delegate;

    private final kotlin.Lazy favoritesList$delegate;

    private final kotlin.Lazy favoritesAdapter$delegate;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyWindowPadding(view);
        // The first getFavoritesAdapter() call here creates the adapter through
        // FavoritesAdapterProvider, and later calls return the same instance.
        this.getFavoritesList().setAdapter((RecyclerView.Adapter) getFavoritesAdapter());
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) (new LinearLayoutManager(this.getContext()));
        this.getFavoritesList().setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip relaying out itself when the adapter contents
        // change.
        this.getFavoritesList().setHasFixedSize(true);
        // The scroll listener's callback asks the presenter for the next page. While more pages
        // exist, the list ends with a LoadingItem added by buildFavoriteItems.
        this.getFavoritesList().addOnScrollListener((RecyclerView.OnScrollListener) (new NearEndScrollListener(() -> {
            FavoritesPresenter favoritesPresenter = FavoritesFragment.this.presenter;
            if (favoritesPresenter != null) {
                favoritesPresenter.onLoadMore();
            }
            return kotlin.Unit.INSTANCE;
        })));
        // A click on the row goes to the presenter's onEvent and one on its bookmark to
        // toggleFavorite. Both are ignored when there is no presenter.
        this.getFavoritesAdapter().setOnEventClickListener((UiEvent it) -> {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            FavoritesPresenter favoritesPresenter = FavoritesFragment.this.presenter;
            if (favoritesPresenter != null) {
                favoritesPresenter.onEvent(it);
            }
            return kotlin.Unit.INSTANCE;
        });
        this.getFavoritesAdapter().setOnFavoriteClickListener((UiEvent it) -> {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            FavoritesPresenter favoritesPresenter = FavoritesFragment.this.presenter;
            if (favoritesPresenter != null) {
                favoritesPresenter.toggleFavorite(it);
            }
            return kotlin.Unit.INSTANCE;
        });
        this.getFavoritesRefresh().setColorSchemeResources(R.color.main_color);
        // A pull-to-refresh gesture only notifies the presenter. The spinner state shown
        // afterwards comes from the next render call, which sets it from isRefreshing.
        this.getFavoritesRefresh()
                .setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        FavoritesPresenter favoritesPresenter = FavoritesFragment.this.presenter;
                        if (favoritesPresenter != null) {
                            favoritesPresenter.onRefresh();
                        }
                    }
                }));
    }

    @Override
    public void render(@NonNull FavoritesState viewState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        this.getFavoritesRefresh().setRefreshing(viewState.isRefreshing());
        this.getFavoritesAdapter().setItems((List<? extends ListItem>) CollectionsKt.toList((Iterable) this.buildFavoriteItems(
                (List<? extends ListItem>) viewState.getData(),
                viewState.isRefreshing(),
                viewState.hasNext()
        )));
        // Any non-null error shows a retry-connection toast, so a state that still carries the
        // same error shows the toast again on every render.
        if (viewState.getError() != null) {
            {
                ViewUtils.showFragmentToast(this, R.string.common_retry_connection_text);
            }

        }
    }

    /**
     * Finds the row bound to the event so its image view can be passed to openEventDetail. When
     * the event is not in the adapter or its row is off screen, the holder is null and the
     * not-null check throws. The catch then lets navigation go ahead with a null image view.
     */
    @Override
    public void showEvent(@NotNull UiEvent event) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(event, "event");
        View imageView = null;
        try {

            int adapterPos = this.getFavoritesAdapter().indexOf(event);
            RecyclerView.ViewHolder holder = this.getFavoritesList().findViewHolderForAdapterPosition(adapterPos);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(holder, "favoritesList.findViewHo\u2026apterPosition(adapterPos)");
            // The holder's current adapter position is used for the layout manager lookup. For
            // example, a holder at index 3 leads to findViewByPosition(3).
            int position = holder.getAdapterPosition();
            final RecyclerView.LayoutManager layoutManager =
                    this.getFavoritesList().getLayoutManager();
            View cardView = layoutManager.findViewByPosition(position);
            imageView = cardView.findViewById(R.id.favorite_image);
        } catch (Exception e) {
            imageView = null;
        }
        // getActivity() is null once the fragment is detached, and then no navigation happens.
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        if (activity != null) {
            DetailNavigationKt.openEventDetail((Activity) activity, event, imageView);
        }

    }

    /**
     * Chooses what the list shows: nothing while refreshing, one NO_FAVS empty-state row when
     * there is no data, and otherwise the data with a LoadingItem appended when a next page
     * exists. For example, two favorites with hasNextPage true give three rows, the last being a
     * LoadingItem. The same two favorites with hasNextPage false are shown as they are.
     */
    private List<ListItem> buildFavoriteItems(List<? extends ListItem> list, boolean isRefreshing, boolean hasNextPage) {
        return isRefreshing?CollectionsKt.emptyList():list.isEmpty() ? CollectionsKt.listOf(new EmptyStateItem(EmptyStateItem.EmptyReason.NO_FAVS)) : (hasNextPage ? CollectionsKt.plus((Collection) list, new LoadingItem(true)) : (List<ListItem>) list);
    }

    /**
     * Each getter resolves its lazy value on the first call, so that call must come after
     * onCreateView has returned a root. Before that, findCachedView returns null and the lazy
     * keeps that null.
     */
    private SwipeRefreshLayout getFavoritesRefresh() {
        kotlin.Lazy delegate = this.favoritesRefresh$delegate;
        kotlin.reflect.KProperty property = properties[0];
        return (SwipeRefreshLayout) delegate.getValue();
    }

    private RecyclerView getFavoritesList() {
        kotlin.Lazy delegate = this.favoritesList$delegate;
        kotlin.reflect.KProperty property = properties[1];
        return (RecyclerView) delegate.getValue();
    }

    private FavoritesAdapter getFavoritesAdapter() {
        kotlin.Lazy delegate = this.favoritesAdapter$delegate;
        kotlin.reflect.KProperty property = properties[2];
        return (FavoritesAdapter) delegate.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the presenter action only when getUserVisibleHint() returns true. setUserVisibleHint(true) can run it again, so
        // perform may fire twice.
        if (this.getUserVisibleHint()) {
            FavoritesPresenter favoritesPresenter = this.presenter;
            if (favoritesPresenter != null) {
                favoritesPresenter.perform();
            }
        }
    }

    /**
     * Only a true hint triggers perform, and nothing happens if no presenter is attached yet.
     */
    @Override
    public void setUserVisibleHint(boolean isUsable) {
        super.setUserVisibleHint(isUsable);
        if (isUsable) {
            FavoritesPresenter favoritesPresenter = this.presenter;
            if (favoritesPresenter != null) {
                favoritesPresenter.perform();
            }
        }
    }

    public FavoritesFragment() {
        // The view values resolve through findCachedView, so they depend on the root returned by
        // getView(). Their ids are the feed_refresh_layout and feed_list entries.
        this.favoritesRefresh$delegate = kotlin.LazyKt
                .lazy(new kotlin.jvm.functions.Function0<SwipeRefreshLayout>() {
                    @Override
                    public final SwipeRefreshLayout invoke() {
                        return (SwipeRefreshLayout) FavoritesFragment.this
                                .findCachedView(com.ur.moscow.R.id.feed_refresh_layout);
                    }
                });
        this.favoritesList$delegate = kotlin.LazyKt
                .lazy(new kotlin.jvm.functions.Function0<RecyclerView>() {
                    @Override
                    public final RecyclerView invoke() {
                        return (RecyclerView) FavoritesFragment.this
                                .findCachedView(com.ur.moscow.R.id.feed_list);
                    }
                });
        // The adapter lazy belongs to the fragment, not the view, so the same adapter and its
        // current items survive view recreation.
        this.favoritesAdapter$delegate = kotlin.LazyKt
                .lazy((kotlin.jvm.functions.Function0) FavoritesAdapterProvider.INSTANCE);
    }

    public void clearViewCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Same lookup as BaseFragment.findCachedView: a miss with no root returns null without storing
     * anything.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                _$_findViewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing after super.onDestroyView() drops the views of the destroyed root from the
        // cache.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    protected me.zendalin.mvp.PresenterFactory<FavoritesPresenter> createPresenterFactory() {
        // The presenter this factory creates is a new FavoritesPresenterImpl.
        return (me.zendalin.mvp.PresenterFactory) new FavoritesPresenterFactory();
    }

    /**
     * Gives static access to the inherited presenter field and returns null when no presenter is
     * attached.
     */
    public static final FavoritesPresenter presenterOf(FavoritesFragment $this) {
        return $this.presenter;
    }
}
