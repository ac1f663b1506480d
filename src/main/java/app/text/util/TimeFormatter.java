/*
 * Static helpers for dates and durations. formatDate formats a millisecond timestamp through
 * SimpleDateFormat instances cached per pattern. formatDuration rewrites runs of d, h, m and s in
 * a pattern with zero-padded numbers. For each unit it shows either a remainder or a total,
 * depending on whether the next larger unit also appears in the pattern, and daysOf, hoursOfDay,
 * minutesOfHour and secondsOfMinute compute those splits.
 */
package app.text.util;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.IntRange;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * TimeFormatter是一个工具类，用于格式化日期和时长等相关操作.
 */
public class TimeFormatter {
    public TimeFormatter() {
        // Throws so that the class cannot be instantiated; all members are static.
        throw new AssertionError();
    }

    /**
     * Cache from pattern to formatter, guarded by locking on the map itself; entries are never
     * removed.
     */
    public static final Map<String, SimpleDateFormat> FORMATTERS = new HashMap<>();

    @VisibleForTesting
    public static DateFormat getFormat(@NonNull String pattern) {
        synchronized (FORMATTERS) {
            SimpleDateFormat simpleDateFormat = FORMATTERS.get(pattern);
            if (simpleDateFormat == null) {
                // The default locale is read the first time a pattern is used, so later locale
                // changes do not reach cached formatters.
                simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                FORMATTERS.put(pattern, simpleDateFormat);
            }
            return simpleDateFormat;
        }
    }

    public static String formatDate(long timestamp, String pattern) {
        DateFormat format = getFormat(pattern);
        // SimpleDateFormat is not thread-safe, so each shared instance is locked while it formats.
        synchronized (format) {
            return format.format(timestamp);
        }
    }

    /**
     * With separatedMinute, returns the seconds left after whole minutes, so 125,000 ms gives 5;
     * without it, returns the total seconds, 125. Results are truncated.
     */
    public static int secondsOfMinute(long deltaMillis, boolean separatedMinute) {
        long delta;
        if (separatedMinute) {
            long minutes = TimeUnit.MINUTES.convert(deltaMillis, TimeUnit.MILLISECONDS);
            long minutesToMillis = TimeUnit.MINUTES.toMillis(minutes);
            long restMillis = deltaMillis - minutesToMillis;
            delta = TimeUnit.SECONDS.convert(restMillis, TimeUnit.MILLISECONDS);
        } else {
            delta = TimeUnit.SECONDS.convert(deltaMillis, TimeUnit.MILLISECONDS);
        }
        return (int) delta;
    }

    /**
     * Same split one unit up: 3,900,000 ms (65 minutes) gives 5 when separatedHour is set, else
     * 65.
     */
    public static int minutesOfHour(long deltaMillis, boolean separatedHour) {
        long delta;
        if (separatedHour) {
            long hours = TimeUnit.HOURS.convert(deltaMillis, TimeUnit.MILLISECONDS);
            long hoursToMillis = TimeUnit.HOURS.toMillis(hours);
            long restMillis = deltaMillis - hoursToMillis;
            delta = TimeUnit.MINUTES.convert(restMillis, TimeUnit.MILLISECONDS);
        } else {
            delta = TimeUnit.MINUTES.convert(deltaMillis, TimeUnit.MILLISECONDS);
        }
        return (int) delta;
    }

    /**
     * 按照pattern中的d、h、m、s格式化时长，连续相同字母的个数为数字的最少位数，其余字符原样保留.
     */
    public static String formatDuration(@IntRange(from = 0) long durationMillis, @NonNull String pattern) {
        // Example: 3,725,000 ms with "hh:mm:ss" gives total hours 1 as "01", minutes 62−60 as "02"
        // and seconds 3725−3720 as "05", so the result is "01:02:05".
        StringBuilder patternBuilder = new StringBuilder(pattern);
        int length = pattern.length();
        int daysIndex = pattern.indexOf('d');
        // With no 'd' in the pattern, 'h' shows total hours, so 25 hours prints "25", not "1".
        boolean separatedDays = daysIndex != -1;
        boolean separatedHours = pattern.indexOf('h') != -1;
        boolean separatedMinutes = pattern.indexOf('m') != -1;
        int index = 0;
        while (index < length) {
            char current = patternBuilder.charAt(index);
            int next = index + 1;
            int spacing = 1;
            // Measures the run of identical characters; its length becomes the minimum digit
            // count.
            while (next < length && patternBuilder.charAt(next) == current) {
                ++spacing;
                ++next;
            }
            String formatted = null;
            switch (current) {
                case 'd':
                    formatted = padNumber(daysOf(durationMillis), spacing);
                    break;
                case 'h':
                    formatted = padNumber(hoursOfDay(durationMillis, separatedDays), spacing);
                    break;
                case 'm':
                    formatted = padNumber(minutesOfHour(durationMillis, separatedHours), spacing);
                    break;
                case 's':
                    formatted = padNumber(secondsOfMinute(durationMillis, separatedMinutes), spacing);
                    break;
                // Other characters are kept as they are; there is no escape, so every d, h, m or s
                // in the pattern is replaced.
                default:
                    break;
            }

            if (formatted != null) {
                // Replaces the whole run, skips past the inserted digits and adjusts length,
                // because the number can be wider than the run, as when "h" becomes "25".
                patternBuilder.replace(index, next, formatted);
                int delta = formatted.length() - spacing;
                index += formatted.length();
                length += delta;
            } else {
                index = next;
            }
        }
        return patternBuilder.toString();
    }

    /**
     * Whole days, truncated: 90,000,000 ms gives 1.
     */
    public static int daysOf(long durationMillis) {
        return (int) TimeUnit.DAYS.convert(durationMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * With separatedDays, returns the hours left after whole days, so 90,000,000 ms gives 1;
     * otherwise returns total hours, 25.
     */
    public static int hoursOfDay(long deltaTime, boolean separatedDays) {
        long delta;
        if (separatedDays) {
            long days = TimeUnit.DAYS.convert(deltaTime, TimeUnit.MILLISECONDS);
            long dayToMillis = TimeUnit.DAYS.toMillis(days);
            long restMillis = deltaTime - dayToMillis;
            delta = TimeUnit.HOURS.convert(restMillis, TimeUnit.MILLISECONDS);
        } else {
            delta = TimeUnit.HOURS.convert(deltaTime, TimeUnit.MILLISECONDS);
        }
        return (int) delta;
    }

    public static String padNumber(int number, int spacing) {
        // spacing is a minimum width filled with zeros: padNumber(5, 2) is "05", and
        // padNumber(123, 2) stays "123".
        return String.format(Locale.getDefault(), "%0" + spacing + "d", number);
    }

}
