/*
 * Hosts the search screen: it binds the query field, buttons and result list, forwards typing,
 * Enter, apply and item taps to the presenter, and draws each SearchViewState the presenter pushes
 * through render. Views are looked up lazily through findCachedView, so every getter must first
 * run after setContentView in onCreate. The presenter comes from SearchPresenterFactory and may
 * still be null when an event arrives, in which case the listeners drop it. Opening an item hands
 * off to event detail navigation, while back, the back icon and closeScreen all finish the
 * activity.
 */
package com.zenrator.android.ui.search;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ur.moscow.R;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.LoadingItem;
import com.zenrator.android.ui.model.UiSearchPrediction;

import java.util.HashMap;
import java.util.List;

import me.zendalin.mvp.PresenterFactory;

/**
 * search activity
 */
public final class SearchActivity extends me.zendalin.mvp.PresenterActivity<SearchPresenter, SearchView> implements SearchView {
  // property metadata of the lazily resolved views
  static final kotlin.reflect.KProperty[] viewProperties;

  static {
    // One entry per lazy view in fixed order: clear button, back icon, apply button, query field,
    // result list, adapter; each getter reads the entry at its own index, so this order must match
    // the getters.
    kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchActivity.class), "clearButton", "getClearButton()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchActivity.class), "backIcon", "getBackIcon()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchActivity.class), "applyButton", "getApplyButton()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchActivity.class), "queryEdit", "getQueryEdit()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchActivity.class), "resultList", "getResultList()Landroid/support/v7/widget/RecyclerView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchActivity.class), "resultAdapter", "getResultAdapter()Lcom/zenrator/android/ui/search/SearchAdapter;"))};
    viewProperties = properties;
  }

  /**
   * Each view field holds a Lazy whose initializer, set in the constructor, looks the view up
   * once; Lazy keeps the first result, even a null one.
   */
  private final kotlin.Lazy clearButton;
  private final kotlin.Lazy backIcon;
  private final kotlin.Lazy applyButton;
  private final kotlin.Lazy queryEdit;
  private final kotlin.Lazy resultList;
  private final kotlin.Lazy resultAdapter;
  /**
   * Id-to-view cache behind findCachedView, created on first use.
   */
  private HashMap _$_findViewCache;

  /**
   * Static bridge that lets the anonymous listeners below reach the presenter field; it can return
   * null before the presenter is attached.
   */
  public static final SearchPresenter access$getPresenter$p(SearchActivity activity) {
    return activity.presenter;
  }

  /**
   * Static bridge that lets the key listener reach the lazily resolved query field.
   */
  public static final EditText access$getQueryEdit$p(SearchActivity activity) {
    return activity.getQueryEdit();
  }

  @java.lang.Override
  public void showItem(@org.jetbrains.annotations.NotNull
                       UiSearchPrediction event) {
    
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(event, "event");
    // Predictions without an id open nothing; otherwise a UiEvent carrying just that id, with
    // empty or default other fields, is passed to event detail navigation.
    if (event.getId() != null) {
      com.zenrator.android.ui.misc.DetailNavigationKt.openEventDetail(this, new com.zenrator.android.ui.model.UiEvent(event.getId().longValue(), "", null, null, null, null, null, null, null, null, null, false, false, 0, null, 32764, null), null);
    } 
  }

  private final android.widget.Button getClearButton() {
    kotlin.Lazy lazy = this.clearButton;
    kotlin.reflect.KProperty property = viewProperties[0];
    return (Button) lazy.getValue();
  }

  private final android.widget.ImageView getBackIcon() {
    kotlin.Lazy lazy = this.backIcon;
    kotlin.reflect.KProperty property = viewProperties[1];
    return (ImageView) lazy.getValue();
  }

  private final android.widget.Button getApplyButton() {
    kotlin.Lazy lazy = this.applyButton;
    kotlin.reflect.KProperty property = viewProperties[2];
    return (Button) lazy.getValue();
  }

  private final android.widget.EditText getQueryEdit() {
    kotlin.Lazy lazy = this.queryEdit;
    kotlin.reflect.KProperty property = viewProperties[3];
    return (EditText) lazy.getValue();
  }

  private final android.support.v7.widget.RecyclerView getResultList() {
    kotlin.Lazy lazy = this.resultList;
    kotlin.reflect.KProperty property = viewProperties[4];
    return (RecyclerView) lazy.getValue();
  }

  private final SearchAdapter getResultAdapter() {
    kotlin.Lazy lazy = this.resultAdapter;
    kotlin.reflect.KProperty property = viewProperties[5];
    return (SearchAdapter) lazy.getValue();
  }

  @java.lang.Override
  public void render(@org.jetbrains.annotations.NotNull
                     SearchViewState viewState) {
    
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewState, "viewState");
    RecyclerView resultList = this.getResultList();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resultList, "resultList");
    // The list is shown only when the state has items, so an empty state hides it even though the
    // adapter is still given a loading placeholder.
    com.zenrator.android.ui.misc.ViewUtils.setVisible(resultList, viewState.getItems().isEmpty() ^ true);
    // canRetry feeds the placeholder, so after an IOException the loading item is built with
    // false.
    this.getResultAdapter().setItems(this.withPlaceholder(viewState.getItems(), viewState.canRetry()));
    // Any error, retryable or not, also shows the retry-connection toast; a state without an error
    // shows none.
    if (viewState.getError() != null) 
    com.zenrator.android.ui.misc.ViewUtils.showToast(this, com.ur.moscow.R.string.common_retry_connection_text);
  }

  // an empty result list is replaced by a single loading item
  private final List<ListItem> withPlaceholder(@org.jetbrains.annotations.NotNull
                                               List<? extends ListItem> items, boolean canRetry) {
    // Example: an empty list with canRetry true becomes a one-element list holding
    // LoadingItem(true); a list with three predictions is returned as is.
    return(items.isEmpty() ? kotlin.collections.CollectionsKt.listOf(new LoadingItem(canRetry)) : (List)items);
  }

  @java.lang.Override
  protected void onCreate(@org.jetbrains.annotations.Nullable
                          Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The layout must be set before any lazy getter runs, or the lookups would return null and
    // Lazy would keep that null.
    this.setContentView(com.ur.moscow.R.layout.activity_search);
    RecyclerView resultList = this.getResultList();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resultList, "resultList");
    resultList.setAdapter(this.getResultAdapter());
    resultList = this.getResultList();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resultList, "resultList");
    resultList.setLayoutManager(new LinearLayoutManager(this));
    // Tells RecyclerView that changes to the adapter's contents do not change the list's own size.
    this.getResultList().setHasFixedSize(true);
    // Taps on a prediction go to presenter.onItemSelected, which logs the click and then calls
    // back into showItem.
    this.getResultAdapter().setItemListener(new kotlin.jvm.functions.Function1() {
      public Object invoke(Object item) {
        this.onItemClick((UiSearchPrediction)item);
        return kotlin.Unit.INSTANCE;
      }

      public final void onItemClick(UiSearchPrediction it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        SearchPresenter presenter = SearchActivity.access$getPresenter$p(SearchActivity.this);
        // The presenter can be null before it is attached, so a tap at that point does nothing.
        if(presenter != null) {
          presenter.onItemSelected(it);
        }

      }
    });
    EditText queryEditView = this.getQueryEdit();
    queryEditView.setFocusable(true);
    queryEditView.setFocusableInTouchMode(true);
    // Every text change, including the one made by the clear button, pushes the whole current text
    // to onQueryChanged; the presenter applies the debounce.
    queryEditView.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(s, "s");
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(s, "s");
        SearchPresenter presenter = SearchActivity.access$getPresenter$p(SearchActivity.this);
        if(presenter != null) {
          presenter.onQueryChanged(s.toString());
        }

      }

      public void afterTextChanged(Editable s) {
      }
    });

    queryEditView.setOnKeyListener(new View.OnKeyListener() {
      public final boolean onKey(View view, int keyCode, KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(event, "event");
        boolean handled;
        // Only the key-down of Enter submits
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
          SearchPresenter presenter = SearchActivity.access$getPresenter$p(SearchActivity.this);
          if(presenter != null) {
            presenter.onSearchSubmitted();
          }

          // After submitting, the soft keyboard is hidden from the query field.
          com.zenrator.android.ui.misc.ViewUtils.hideKeyboard(SearchActivity.this, SearchActivity.access$getQueryEdit$p(SearchActivity.this));
          // Returning true consumes the Enter key-down; key-up and all other keys return false and
          // fall through to the field's own handling.
          handled = true;
        } else {
          handled = false;
        }

        return handled;
      }
    });
    // The query field takes focus at start so the user can type at once.
    this.getQueryEdit().requestFocus();
    this.getBackIcon().setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        SearchActivity activity = SearchActivity.this;
        // Routes through onBackPressed, which here only finishes the activity.
        activity.onBackPressed();
      }
    });
    this.getApplyButton().setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        SearchPresenter presenter = SearchActivity.access$getPresenter$p(SearchActivity.this);
        // The apply button submits the same way as Enter but leaves the keyboard as it is.
        if(presenter != null) {
          presenter.onSearchSubmitted();
        }

      }
    });
    this.getClearButton().setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // Clearing the text fires onTextChanged with an empty string; after the debounce the
        // presenter treats it as shorter than two characters and emits a state with no items.
        SearchActivity.this.getQueryEdit().setText("");
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Finishes directly without calling the superclass back handling.
    this.finish();
  }

  @Override
  protected void onPresenterReady() {
    // Runs once the presenter is available; perform logs the search screen to the tracker.
    this.presenter.perform();
  }

  @Override
  public void closeScreen() {
    // Called by the presenter when the submit request emits.
    this.finish();
  }

  @org.jetbrains.annotations.Nullable
  @Override
  protected PresenterFactory<SearchPresenter> createPresenterFactory() {
    // Presenter creation is delegated to SearchPresenterFactory, which builds a
    // SearchPresenterImpl.
    return((PresenterFactory<SearchPresenter>) (new SearchPresenterFactory()));
  }

  public View findCachedView(int id) {
    if(this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
    // A miss, including a null stored by an earlier failed lookup, calls findViewById again and
    // stores whatever it returns.
    if(view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  public SearchActivity() {
    // Each initializer casts the found view to the widget class expected at that id; a different
    // widget type there throws ClassCastException on first access.
    this.clearButton = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
      public Object invoke() {
        return this.findView();
      }

      public final AppCompatButton findView() {
        return (AppCompatButton) SearchActivity.this.findCachedView(R.id.search_clear_icon);
      }
    });
    this.backIcon = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
      public Object invoke() {
        return this.findView();
      }

      public final AppCompatImageButton findView() {
        return (AppCompatImageButton) SearchActivity.this.findCachedView(R.id.search_back_icon);
      }
    });
    this.applyButton = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
      public Object invoke() {
        return this.findView();
      }

      public final AppCompatButton findView() {
        return (AppCompatButton) SearchActivity.this.findCachedView(R.id.search_apply_btn);
      }
    });
    this.queryEdit = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
      public Object invoke() {
        return this.findView();
      }

      public final EditText findView() {
        return (EditText) SearchActivity.this.findCachedView(R.id.search_query_edit);
      }
    });
    this.resultList = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
      public Object invoke() {
        return this.findView();
      }

      public final RecyclerView findView() {
        return (RecyclerView) SearchActivity.this.findCachedView(R.id.search_result_list);
      }
    });
    // The adapter is not taken from the layout; the shared SearchAdapterFactory creates a new one
    // on first access.
    this.resultAdapter = kotlin.LazyKt.lazy(SearchAdapterFactory.INSTANCE);
  }
}
