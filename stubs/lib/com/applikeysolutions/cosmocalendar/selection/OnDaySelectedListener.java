// Stands in for the CosmoCalendar library's OnDaySelectedListener (not served here).
package com.applikeysolutions.cosmocalendar.selection;

public interface OnDaySelectedListener {
    /** Called after each change of the selection made by toggleDay. */
    void onDaySelected();
}
