/*
 * Actions the filter screen sends to its presenter: change the category selection, reset it, apply
 * it or close.
 */
package com.zenrator.android.ui.filter;

import com.zenrator.android.ui.actions.Action;

import java.util.List;

import me.zendalin.mvp.view.Presenter;

public interface FilterPresenter extends Action, Presenter<FilterView> {

    void selectCategories(List<Boolean> selectedCategories);

    void closeView();

    void applyFilter();

    void resetCategories();
}
