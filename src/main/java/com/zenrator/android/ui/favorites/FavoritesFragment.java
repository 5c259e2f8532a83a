package com.zenrator.android.ui.favorites;

import a.a.i;
import a.c.b.o;
import a.c.b.p;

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

public final class FavoritesFragment extends me.zendalin.a.e_2<FavoritesPresenter, FavoritesView> implements FavoritesView {

    /**
     * Entries follow the order refresh layout, list, adapter; the getters read indexes 0, 1 and 2
     * to match.
     */
    static final a.e.e_2[] properties = {
            (a.e.e_2) p.a(new o(p.a(FavoritesFragment.class), "favoritesRefresh",
                    "getFavoritesRefresh()Landroid/support/v4/widget/SwipeRefreshLayout;")),
            (a.e.e_2) p.a(new o(p.a(FavoritesFragment.class), "favoritesList",
                    "getFavoritesList()Landroid/support/v7/widget/RecyclerView;")),
            (a.e.e_2) p.a(new o(p.a(FavoritesFragment.class), "favoritesAdapter",
                    "getFavoritesAdapter()Lcom/zenrator/android/ui/favorite/FavoriteAdapter;"))
    };

    private HashMap _$_findViewCache;

    private final a.b_2 favoritesRefresh$delegate;

    private final a.b_2 favoritesList$delegate;

    private final a.b_2 favoritesAdapter$delegate;

    @Nullable
    @Override
    public View a(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        a.c.b.k.b(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void a(@NotNull View view, @Nullable Bundle savedInstanceState) {
        a.c.b.k.b(view, "view");
        super.a(view, savedInstanceState);
        ViewUtils.applyWindowPadding(view);
        this.getFavoritesList().setAdapter((RecyclerView.a_2) getFavoritesAdapter());
        RecyclerView.h layoutManager = (RecyclerView.h) (new LinearLayoutManager(this.j()));
        this.getFavoritesList().setLayoutManager(layoutManager);
        // The list size does not depend on its contents, so content changes do not force the list
        // to be resized.
        this.getFavoritesList().setHasFixedSize(true);
        // Near the end of the list, asks the presenter for the next page. The request is dropped
        // while no presenter is attached.
        this.getFavoritesList().a((RecyclerView.m) (new NearEndScrollListener(() -> {
            FavoritesPresenter favoritesPresenter = FavoritesFragment.this.b_4;
            if (favoritesPresenter != null) {
                favoritesPresenter.onLoadMore();
            }
            return a.k.a;
        })));
        // A short click goes to the presenter's showFavoriteChange and a long click to
        // onFavoriteToggled. Both are ignored when there is no presenter.
        this.getFavoritesAdapter().setOnFavoriteClickListener((UiEvent it) -> {
            a.c.b.k.b(it, "it");
            FavoritesPresenter favoritesPresenter = FavoritesFragment.this.b_4;
            if (favoritesPresenter != null) {
                favoritesPresenter.showFavoriteChange(it);
            }
            return a.k.a;
        });
        this.getFavoritesAdapter().setOnFavoriteLongClickListener((UiEvent it) -> {
            a.c.b.k.b(it, "it");
            FavoritesPresenter favoritesPresenter = FavoritesFragment.this.b_4;
            if (favoritesPresenter != null) {
                favoritesPresenter.onFavoriteToggled(it);
            }
            return a.k.a;
        });
        this.getFavoritesRefresh().setColorSchemeResources(R.color.main_color);
        this.getFavoritesRefresh()
                .setOnRefreshListener((SwipeRefreshLayout.b_2) (new SwipeRefreshLayout.b_2() {
                    @Override
                    public final void a() {
                        FavoritesPresenter favoritesPresenter = FavoritesFragment.this.b_4;
                        if (favoritesPresenter != null) {
                            favoritesPresenter.onRefresh();
                        }
                    }
                }));
    }

    @Override
    public void render(@NonNull FavoritesState viewState) {
        a.c.b.k.b(viewState, "viewState");
        this.getFavoritesRefresh().setRefreshing(viewState.isRefreshing());
        this.getFavoritesAdapter().setItems((List<? extends ListItem>) i.f((Iterable) this.buildFavoriteItems(
                (List<? extends ListItem>) viewState.getData(),
                viewState.isRefreshing(),
                viewState.hasNext()
        )));
        // An error only shows a retry toast. The list still shows whatever the state built.
        if (viewState.getError() != null) {
            {
                ViewUtils.showFragmentToast(this, R.string.common_retry_connection_text);
            }

        }
    }

    @Override
    public void showFavoriteChange(@NotNull UiEvent event) {
        a.c.b.k.b(event, "event");
        View imageView = null;
        try {

            // Looks up the clicked card's image to pass to the detail screen. Any exception in
            // this chain, for example index -1 when the event is not in the adapter, leaves
            // imageView null, and the detail still opens.
            int adapterPos = this.getFavoritesAdapter().indexOf(event);
            RecyclerView.w holder = this.getFavoritesList().d(adapterPos);
            a.c.b.k.a(holder, "favoritesList.findViewHo\u2026apterPosition(adapterPos)");
            int position = holder.d();
            final RecyclerView.h layoutManager =
                    this.getFavoritesList().getLayoutManager();
            View cardView = layoutManager.c(position);
            imageView = cardView.findViewById(R.id.favorite_image);
        } catch (Exception e) {
            imageView = null;
        }
        // Nothing opens when no activity is attached.
        android.support.v4.a.k activity = this.k();
        if (activity != null) {
            DetailNavigationKt.openEventDetail((Activity) activity, event, imageView);
        }

    }

    /**
     * Order of precedence: while refreshing the list is empty; otherwise an empty result becomes a
     * single no-favorites item; otherwise a loading footer is appended when more pages exist. For
     * example, 3 favorites with hasNextPage become 4 items, the last a LoadingItem.
     */
    private List<ListItem> buildFavoriteItems(List<? extends ListItem> list, boolean isRefreshing, boolean hasNextPage) {
        return isRefreshing?i.a():list.isEmpty() ? i.a(new EmptyStateItem(EmptyStateItem.EmptyReason.NO_FAVS)) : (hasNextPage ? i.a((Collection) list, new LoadingItem(true)) : (List<ListItem>) list);
    }

    private SwipeRefreshLayout getFavoritesRefresh() {
        a.b_2 delegate = this.favoritesRefresh$delegate;
        a.e.e_2 property = properties[0];
        return (SwipeRefreshLayout) delegate.a();
    }

    private RecyclerView getFavoritesList() {
        a.b_2 delegate = this.favoritesList$delegate;
        a.e.e_2 property = properties[1];
        return (RecyclerView) delegate.a();
    }

    private FavoritesAdapter getFavoritesAdapter() {
        a.b_2 delegate = this.favoritesAdapter$delegate;
        a.e.e_2 property = properties[2];
        return (FavoritesAdapter) delegate.a();
    }

    @Override
    public void d() {
        super.d();
        // Runs the presenter action only when s() returns true. e(true) can run it again, so
        // perform may fire twice.
        if (this.s()) {
            FavoritesPresenter favoritesPresenter = this.b_4;
            if (favoritesPresenter != null) {
                favoritesPresenter.perform();
            }
        }
    }

    @Override
    public void e(boolean isUsable) {
        super.e(isUsable);
        // Runs the presenter action only when the flag is true.
        if (isUsable) {
            FavoritesPresenter favoritesPresenter = this.b_4;
            if (favoritesPresenter != null) {
                favoritesPresenter.perform();
            }
        }
    }

    public FavoritesFragment() {
        // The view values resolve through findCachedView, so they depend on the root returned by
        // u(). Their ids are the feed_refresh_layout and feed_list entries.
        this.favoritesRefresh$delegate = a.c_2
                .a(new a.c.a.a_2<SwipeRefreshLayout>() {
                    @Override
                    public final SwipeRefreshLayout q_() {
                        return (SwipeRefreshLayout) FavoritesFragment.this
                                .findCachedView(com.zenrator.android.R2.Ids.feed_refresh_layout);
                    }
                });
        this.favoritesList$delegate = a.c_2
                .a(new a.c.a.a_2<RecyclerView>() {
                    @Override
                    public final RecyclerView q_() {
                        return (RecyclerView) FavoritesFragment.this
                                .findCachedView(com.zenrator.android.R2.Ids.feed_list);
                    }
                });
        // The adapter comes from a provider that builds a new FavoritesAdapter each time it is
        // asked.
        this.favoritesAdapter$delegate = a.c_2
                .a((a.c.a.a_2) FavoritesAdapterProvider.INSTANCE);
    }

    public void clearViewCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Same caching rules as BaseFragment: a null root is not cached, and a null lookup is retried
     * on every call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = u();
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
    public void f() {
        // Clears cached views after the superclass step, so the next root gets fresh lookups.
        super.f();
        clearViewCache();
    }

    @Override
    protected me.zendalin.a.f_2<FavoritesPresenter> h_() {
        // Each call returns a new factory, and that factory builds FavoritesPresenterImpl.
        return (me.zendalin.a.f_2) new FavoritesPresenterFactory();
    }

    /**
     * Gives access to the presenter field from outside the class. The result may be null when no
     * presenter is attached.
     */
    public static final FavoritesPresenter presenterOf(FavoritesFragment $this) {
        return $this.b_4;
    }
}
