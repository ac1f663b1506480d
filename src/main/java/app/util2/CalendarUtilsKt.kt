/*
 * Calendar extensions that compare two calendars by their field values, each read in that
 * calendar's own time zone; each finer check also includes the coarser fields.
 */
package app.util2

import java.util.Calendar

fun Calendar.isSameDate(other: Calendar): Boolean {
    return isSameMonth(other) && get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH)
}

fun Calendar.isSameMonth(other: Calendar): Boolean {
    return get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.MONTH) == other.get(Calendar.MONTH)
}

fun Calendar.isSameYear(other: Calendar): Boolean {
    return get(Calendar.YEAR) == other.get(Calendar.YEAR)
}

fun Calendar.getDate(): Int {
    return get(Calendar.DAY_OF_MONTH)
}
