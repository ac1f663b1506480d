/*
 * Formats epoch times into Chinese-style display strings relative to the current date. Times from
 * today show only a clock time, other days in the same year add the month and day, and times from
 * other years add the year. Each public formatter compares a calendar for now with one for the
 * target time, using the extensions in CalendarUtilsKt. It then formats the time with
 * SimpleDateFormat.
 */
package app.util2

import app.log.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeHelper {
    private var datePattern = "yyyy年MM月dd日"
    private var fullDateTimePattern = "yyyy年MM月dd日 a hh:mm"
    private var monthDayTimePattern = "MM月dd日 a hh:mm"
    private var hourMinuteMeridiemPattern = "a hh:mm"
    private var clockPattern = "HH:mm"
    private var monthDayPattern = "MM月dd日"
    private var tag = "TimeHelper"
    /**
     * Five minutes in milliseconds, which is 300000; it is readable but not settable from outside.
     */
    var timeoutMillis = 5 * 60 * 1000
        private set


    /**
     * @param timeMillis 毫秒
     */
    fun formatDate(timeMillis: Long): String {
        // Zero or negative input yields an empty string instead of a formatted date.
        if (timeMillis <= 0) return ""
        val currentCalendar = Calendar.getInstance()
        val serverCalendar = Calendar.getInstance()
        serverCalendar.timeInMillis = timeMillis
        return if (currentCalendar.isSameDate(serverCalendar))
            formatWithPattern(timeMillis, clockPattern)
        else {
            if (currentCalendar.isSameYear(serverCalendar))
                formatWithPattern(timeMillis, monthDayPattern)
            else formatWithPattern(timeMillis, datePattern)
        }
    }




    fun formatDateTime(timeMillis: Long): String {
        if (timeMillis <= 0) return ""
        val currentCalendar = Calendar.getInstance()
        val serverCalendar = Calendar.getInstance()
        serverCalendar.timeInMillis = timeMillis
        // Both calendars are written to the debug log before a pattern is chosen.
        logCalendar(currentCalendar, "Current")
        logCalendar(serverCalendar, "Sever")

        return when {
            //分别按当前时间计算
            currentCalendar.isSameDate(serverCalendar) -> formatWithPattern(timeMillis, hourMinuteMeridiemPattern)
            currentCalendar.isSameYear(serverCalendar) -> formatWithPattern(timeMillis, monthDayTimePattern)
            else -> formatWithPattern(timeMillis, fullDateTimePattern)
        }

    }

    private fun logCalendar(cal: Calendar, alias: String) {
        Logger.debugAlias(tag, "$alias: ${cal.get(Calendar.YEAR)} 年 ${cal.get(Calendar.MONTH)} 月 ${cal.get(Calendar.DAY_OF_MONTH)} 日 ${cal.get(Calendar.HOUR_OF_DAY)}:${cal.get(Calendar.MINUTE)}:${cal.get(Calendar.SECOND)}")
    }

    //依据pattern 类型格式化时间
    private fun formatWithPattern(timeMillis: Long, pattern: String): String {
        // A new formatter is made on each call, using the default locale and time zone.
        return SimpleDateFormat(pattern).format(Date(timeMillis))
    }

    fun formatTimestamp(timestamp: Long): String {
        if (timestamp <= 0) return ""
        // The input is in seconds; for example, 90 becomes 90000 milliseconds.
        val timeMillis = timestamp * 1000
        val currentCalendar = Calendar.getInstance()
        val serverCalendar = Calendar.getInstance()
        serverCalendar.timeInMillis = timeMillis
        // Unlike formatDate, this has no month-and-day tier, so any other day gets the full date.
        return when {
        //分别按当前时间计算
            currentCalendar.isSameDate(serverCalendar) -> formatWithPattern(timeMillis, clockPattern)
            else -> formatWithPattern(timeMillis, datePattern)
        }

    }

    /**
     * Adds both arguments into one count of seconds and prints it as minutes and seconds, each
     * padded to two digits; for example, 0 and 125 give 125, which prints as 02:05.
     */
    fun formatDuration(minute:Long, second:Long):String?{
        val totalSecond = minute + second
        val leftMinuteStr = (totalSecond / 60).let{
            if(it < 10) "0$it" else "$it"
        }
        val leftSecondStr = (totalSecond % 60).let{
            if(it < 10) "0$it" else "$it"
        }
        return "$leftMinuteStr:$leftSecondStr"
    }

}
