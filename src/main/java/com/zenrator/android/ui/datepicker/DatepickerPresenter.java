/*
 * Contract for a screen that picks a date range: it sets, applies or resets a start and end date,
 * and closes its view.
 */
package com.zenrator.android.ui.datepicker;

import kotlin.Pair;

import com.zenrator.android.ui.actions.Action;

import java.util.Date;

public interface DatepickerPresenter extends Action, me.zendalin.mvp.view.Presenter<DatepickerView> {
   void setDateRange(Pair<? extends Date, ? extends Date> daterange);

   void closeView();

   void applyDateRange();

   void resetDateRange();
}
