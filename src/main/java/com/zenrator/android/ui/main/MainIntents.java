/*
 * Presenter contract for the main screen, adding tab selection.
 */
package com.zenrator.android.ui.main;

public interface MainIntents extends me.zendalin.mvp.view.Presenter<MainView> {

    void selectTab(int selectTab);
}
