/*
 * Shows a screen of selectable category tags and forwards the user's actions to a FilterPresenter.
 * Views are looked up once, through lazy delegates backed by an id-to-view cache kept by the
 * activity, and the tag adapter is built on top of the flow layout view. onCreate inflates the
 * layout, then wires the adapter's selection callback and the back, clear and apply buttons to
 * presenter calls. The presenter answers by calling render with a new FilterViewState, which
 * redraws the tags, or close, which finishes the activity.
 */
package com.zenrator.android.ui.filter;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ur.moscow.R;
import com.zenrator.android.ui.model.UiFilter;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.zendalin.mvp.PresenterActivity;
import me.zendalin.mvp.PresenterFactory;

import org.apmem.tools.layouts.FlowLayout;

public final class FilterActivity extends PresenterActivity<FilterPresenter, FilterView> implements FilterView {

    /**
     * Property references for the five lazy-backed members; each getter below reads its entry by
     * index, from 0 for the clear button through 4 for the adapter.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterActivity.class), "clearButton", "getClearButton()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterActivity.class), "backIcon", "getBackIcon()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterActivity.class), "applyButton", "getApplyButton()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterActivity.class), "categoriesFlowLayout", "getCategoriesFlowLayout()Lorg/apmem/tools/layouts/FlowLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterActivity.class), "categoriesAdapter", "getCategoriesAdapter()Lcom/zenrator/android/ui/filter/FilterAdapter;"))};
    /**
     * Lazy keeps the first lookup for the activity's lifetime, so these delegates must first be
     * read after setContentView in onCreate; a read before that would keep a null view for good.
     */
    private final Lazy clearButtonLazy = LazyKt.lazy(new Function0<AppCompatButton>() {
        @Override
        public final AppCompatButton invoke() {
            return (AppCompatButton) findCachedView(R.id.categories_clear_icon);
        }
    });
    private final Lazy backIconLazy = LazyKt.lazy(new Function0<AppCompatImageButton>() {
        @Override
        public final AppCompatImageButton invoke() {
            return (AppCompatImageButton) findCachedView(R.id.categories_back_btn);
        }
    });
    private final Lazy applyButtonLazy = LazyKt.lazy(new Function0<AppCompatButton>() {
        @Override
        public final AppCompatButton invoke() {
            return (AppCompatButton) findCachedView(R.id.categories_apply_btn);
        }
    });
    private final Lazy categoriesFlowLayoutLazy = LazyKt.lazy(new Function0<FlowLayout>() {
        @Override
        public final FlowLayout invoke() {
            return (FlowLayout) findCachedView(R.id.categories_list);
        }
    });
    /**
     * Building the adapter reads categoriesFlowLayout, so the first adapter access also resolves
     * the flow layout view.
     */
    private final Lazy categoriesAdapterLazy = LazyKt.lazy(new Function0<FilterAdapter>() {
        @Override
        public final FilterAdapter invoke() {
            return new FilterAdapter(R.layout.item_tag, getCategoriesFlowLayout());
        }
    });
    /**
     * Created on first use by findCachedView; maps each looked-up view id to the view found for
     * it.
     */
    private HashMap _$_findViewCache;

    private final Button getClearButton() {
        Lazy lazy = this.clearButtonLazy;
        KProperty kProperty = $$delegatedProperties[0];
        return (Button) lazy.getValue();
    }

    private final ImageView getBackIcon() {
        Lazy lazy = this.backIconLazy;
        KProperty kProperty = $$delegatedProperties[1];
        return (ImageView) lazy.getValue();
    }

    private final Button getApplyButton() {
        Lazy lazy = this.applyButtonLazy;
        KProperty kProperty = $$delegatedProperties[2];
        return (Button) lazy.getValue();
    }

    private final FlowLayout getCategoriesFlowLayout() {
        Lazy lazy = this.categoriesFlowLayoutLazy;
        KProperty kProperty = $$delegatedProperties[3];
        return (FlowLayout) lazy.getValue();
    }

    private final FilterAdapter getCategoriesAdapter() {
        Lazy lazy = this.categoriesAdapterLazy;
        KProperty kProperty = $$delegatedProperties[4];
        return (FilterAdapter) lazy.getValue();
    }

    /**
     * Hands the framework a factory that makes a new FilterPresenterImpl each time it is asked;
     * the raw cast lets the FilterPresenterImpl factory stand as a FilterPresenter one.
     */
    @Override protected PresenterFactory<FilterPresenter> createPresenterFactory() {
        return (PresenterFactory)(new PresenterFactory<FilterPresenterImpl>() {
            @Override
            public FilterPresenterImpl createPresenter() {
                return new FilterPresenterImpl();
            }
        });
    }

    @Override
    protected void onPresenterReady() {
        // perform records the filter screen with analytics; the state itself comes from the
        // presenter's observeState.
        this.presenter.perform();
    }

    @Override
    public void close() {
        this.finish();
    }

    /**
     * Replaces the tags with the filter's full category list and marks them using its parallel
     * list of selected flags.
     */
    @Override
    public void render(FilterViewState viewState) {
        Intrinsics.checkParameterIsNotNull(viewState, "viewState");
        UiFilter filter = viewState.getFilter();
        getCategoriesAdapter().setItemsWithSelection(filter.getCategories(), filter.getSelectedCategories());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // Adapter selections arrive as one Boolean per category, in category order, and are passed
        // to the presenter unchanged.
        this.getCategoriesAdapter().setSelectionListener(new Function1() {
            @Override
            public Object invoke(Object o) {
                onSelectionChanged((List<Boolean>) o);
                return Unit.INSTANCE;
            }

            public final void onSelectionChanged(List<Boolean> selectedItems) {
                Intrinsics.checkParameterIsNotNull(selectedItems, "selectedItems");
                FilterPresenter filterPresenter = presenter;
                // presenter is null while no presenter is attached, so the event is dropped
                // instead of throwing; each listener below does the same.
                if (filterPresenter != null) {
                    filterPresenter.selectCategories(selectedItems);
                }

            }
        });
        // Back goes through presenter.closeView, which closes the view only while one is attached.
        this.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterPresenter filterPresenter = presenter;
                if (filterPresenter != null) {
                    filterPresenter.closeView();
                }

            }
        });
        // Clear resets every category flag to false through the presenter's clear stream.
        this.getClearButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterPresenter filterPresenter = presenter;
                if (filterPresenter != null) {
                    filterPresenter.resetCategories();
                }

            }
        });
        // Apply passes the current filter to the repository and closes the screen once it answers.
        this.getApplyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterPresenter filterPresenter = presenter;
                if (filterPresenter != null) {
                    filterPresenter.applyFilter();
                }

            }
        });
    }

    /**
     * Caches findViewById results by id in a lazily created map. A null result is stored too, but
     * since get then returns null the lookup is simply repeated on the next call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
