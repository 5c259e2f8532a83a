/*
 * View side of the main screen, rendering MainViewState values.
 */
package com.zenrator.android.ui.main;

import com.zenrator.android.ui.base.mvp.MvpView;

public interface MainView extends MvpView<MainViewState> {
}
