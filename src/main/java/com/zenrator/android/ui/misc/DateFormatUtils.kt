/*
 * Turns dates and date ranges into display strings with Android DateUtils, always in one shared UI
 * time zone. That zone starts as the device default and setUiTimeZone can replace it for all later
 * calls. A range from 00:00 to 23:59 in that zone is shown as the whole-day label; other ranges
 * show only their times. Filter dates collapse today and the past into the today label. Null dates
 * yield an empty string.
 */
@file:JvmName("DateFormatUtils")

package com.zenrator.android.ui.misc

import android.content.Context
import android.text.format.DateUtils
import com.ur.moscow.R
import com.zenrator.android.ui.model.UiEventDate
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

/**
 * Mutable and shared by every formatter here and by isWholeDay through getCalendar.
 */
private var UI_TIMEZONE: TimeZone = TimeZone.getDefault()

fun Pair<Date, Date>.formatDateRange(context: Context): String {
    return if (isWholeDay())
        // E.g. 00:00 to 23:59 on one day gives this lowercased label instead of a time range.
        context.getString(R.string.common_date_whole_day).toLowerCase()
    else
        DateUtils.formatDateRange(
                context,
                Formatter(StringBuilder(50), Locale.getDefault()),
                first.time,
                second.time,
                DateUtils.FORMAT_SHOW_TIME,
                UI_TIMEZONE.id
        ).toString()
}

fun UiEventDate.formatFilterDate(context: Context): String {
    // A start today or already past both give the today label; only future starts are formatted,
    // with weekday and date.
    return if (DateUtils.isToday(startDate.time)) {
        context.getString(R.string.filter_default_today)
    } else if (startDate < Date()) {
        context.getString(R.string.filter_default_today)
    } else {
        formatDate(startDate, context)
    }
}

fun formatDate(date: Date?, context: Context): String {
    // Null gives an empty string rather than throwing.
    return if (date != null) {
        formatDateWithFlags(date, context, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE)
    } else {
        ""
    }
}

fun formatDateWithFlags(date: Date, context: Context, flags: Int): String {
    return DateUtils.formatDateRange(context,
            Formatter(StringBuilder(50), Locale.getDefault()),
            date.time,
            date.time,
            flags,
            UI_TIMEZONE.id).toString()
}

private fun getCalendar(): Calendar = Calendar.getInstance(UI_TIMEZONE)

fun setUiTimeZone(timeZone: TimeZone) {
    UI_TIMEZONE = timeZone
}

private fun Pair<Date, Date>.isWholeDay() : Boolean {
    val startTimeCalendar = getCalendar().apply { time = first }
    val endTimeCalendar = getCalendar().apply { time = second }
    val startTime = startTimeCalendar[Calendar.HOUR_OF_DAY]*60 + startTimeCalendar[Calendar.MINUTE]
    val endTime = endTimeCalendar[Calendar.HOUR_OF_DAY]*60 + endTimeCalendar[Calendar.MINUTE]
    // 1439 is 23*60+59, so the end must be 23:59. Only clock times are compared, so 00:00 Monday
    // to 23:59 Wednesday also counts.
    return (startTime == 0) && (endTime) == 1439
}

/**
 * Formats the start-end range, or only the start date when there is no end
 */
fun Pair<Date?, Date?>.formatRangeWithFallback(context: Context): String {
    val (start, end) = this
    return if (start != null) {
        if (end != null) {
            DateUtils.formatDateRange(context,
                    Formatter(StringBuilder(50), Locale.getDefault()),
                    start.time,
                    end.time,
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE,
                    UI_TIMEZONE.id).toString()
        } else {
            // With no end, the start is shown alone with weekday and date, not as an abbreviated
            // range.
            formatDate(start, context)
        }
    } else {
        ""
    }
}
