/*
 * View contract for the filter screen: renders FilterViewState values and can close itself.
 */
package com.zenrator.android.ui.filter;

import com.zenrator.android.ui.base.mvp.MvpView;

public interface FilterView extends MvpView<FilterViewState> {

    void close();
}
