package com.zenrator.android.ui.datepicker;

import com.zenrator.android.ui.base.mvp.MvpView;

/**
 * Rendered from DatepickerViewState; can also show a date range error.
 */
public interface DatepickerView extends MvpView<DatepickerViewState> {
   void showDateRangeError();
}
