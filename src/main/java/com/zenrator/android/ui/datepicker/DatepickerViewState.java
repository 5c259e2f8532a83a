/*
 * Immutable value that holds one (start, end) pair; either date may be null, as resetDateRange
 * shows. Equality and the hash code follow the pair alone. This lets distinctUntilChanged in the
 * presenter drop a range that repeats.
 */
package com.zenrator.android.ui.datepicker;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.base.mvp.MvpView;

import java.util.Date;

public final class DatepickerViewState implements MvpView.ViewState {
    private final Pair<Date, Date> daterange;

    public final Pair<Date, Date> getDaterange() {
        return daterange;
    }

    public DatepickerViewState(Pair<? extends Date, ? extends Date> daterange) {
        Intrinsics.checkParameterIsNotNull(daterange, "daterange");
        this.daterange = (Pair<Date, Date>) daterange;
    }

    @Override
    public String toString() {
        return "DatepickerViewState(daterange=" + daterange + ")";
    }

    @Override
    public int hashCode() {

        // The constructor rejects a null pair, so in practice this returns the pair's own hash.
        return daterange != null ? daterange.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DatepickerViewState) {
                DatepickerViewState that = (DatepickerViewState)other;
                // areEqual is a null-safe equals. Two states are equal when their pairs are equal
                // date by date.
                if (Intrinsics.areEqual(this.daterange, that.daterange)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
