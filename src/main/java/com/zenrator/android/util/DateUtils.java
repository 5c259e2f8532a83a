/*
 * Clamps a Date to the first or last millisecond of its calendar day as seen in a given time zone,
 * by loading the instant into a Calendar for that zone and overwriting its time-of-day fields.
 */
package com.zenrator.android.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DateUtils {
    @NotNull
    public static final Date startOfDay(@NotNull Date date, @NotNull TimeZone tz) {
        // A null date or zone fails here, before any Calendar is built.
        Intrinsics.checkParameterIsNotNull(date, "$receiver");
        Intrinsics.checkParameterIsNotNull(tz, "tz");
        Calendar c = Calendar.getInstance(tz);
        // Example: with tz at UTC+2, 23:30 UTC is 01:30 the next day in tz, so the result is that
        // day's midnight in tz, which is 22:00 UTC.
        c.setTime(date);
        // Midnight is taken in tz, not in the device zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkExpressionValueIsNotNull(c, "Calendar.getInstance(tz)…alendar.MILLISECOND, 0)\n}");
        return c.getTime();
    }

    @NotNull
    public static final Date endOfDay(@NotNull Date date, @NotNull TimeZone tz) {
        Intrinsics.checkParameterIsNotNull(date, "$receiver");
        Intrinsics.checkParameterIsNotNull(tz, "tz");
        Calendar c = Calendar.getInstance(tz);
        c.setTime(date);
        // sets 23:59:59.999 in tz, the last millisecond of that calendar day.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        Intrinsics.checkExpressionValueIsNotNull(c, "Calendar.getInstance(tz)…endar.MILLISECOND, 999)\n}");
        return c.getTime();
    }
}
