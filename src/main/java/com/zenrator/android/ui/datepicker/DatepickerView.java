package com.zenrator.android.ui.datepicker;

import com.zenrator.android.ui.base.mvp.MvpView;

/**
 * Rendered from DatepickerViewState; close ends the screen.
 */
public interface DatepickerView extends MvpView<DatepickerViewState> {
   void close();
}
