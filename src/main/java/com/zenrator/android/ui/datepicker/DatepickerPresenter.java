package com.zenrator.android.ui.datepicker;

import kotlin.Pair;

import com.zenrator.android.ui.actions.CellView2;

import java.util.Date;

public interface DatepickerPresenter extends CellView2, me.zendalin.a.a.a_2<DatepickerView> {
   void setDateRange(Pair<? extends Date, ? extends Date> daterange);

   void onDateRangeError();

   void loadInitialRange();

   /**
    * Clears the range; the implementation sends a pair of two nulls.
    */
   void resetDateRange();
}
