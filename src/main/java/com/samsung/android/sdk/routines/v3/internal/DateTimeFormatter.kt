package com.samsung.android.sdk.routines.v3.internal

import android.content.Context
import android.icu.util.Calendar
import android.text.format.DateUtils

/**
 * Formats through DateUtils, which follows the device locale and the default time zone.
 */
object DateTimeFormatter {
    fun formatTime(context: Context, timeInMillis: Long): String =
        DateUtils.formatDateTime(context, timeInMillis, DateUtils.FORMAT_SHOW_TIME)

    /**
     * Formats the date only; timeInMillis is in epoch milliseconds.
     */
    fun formatDate(context: Context, timeInMillis: Long): String {
        val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
        val calendarCurrent = Calendar.getInstance()

        // The same format is used whether or not the year matches the current one
        val formatFlags = if (calendar[Calendar.YEAR] == calendarCurrent[Calendar.YEAR]) {
            DateUtils.FORMAT_SHOW_DATE
        } else {
            DateUtils.FORMAT_SHOW_DATE
        }

        return DateUtils.formatDateTime(context, timeInMillis, formatFlags)
    }

    /**
     * Formats the date and the time together in one string.
     */
    fun formatDateAndTime(context: Context, timeInMillis: Long): String {
        val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
        val calendarCurrent = Calendar.getInstance()

        // The same format is used whether or not the year matches the current one
        val formatFlags = if (calendar[Calendar.YEAR] == calendarCurrent[Calendar.YEAR]) {
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
        } else {
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
        }

        return DateUtils.formatDateTime(context, timeInMillis, formatFlags)
    }
}
