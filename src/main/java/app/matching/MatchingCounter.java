/*
 * Keeps a per-user count of matches made today in common shared storage and decides whether
 * another match is allowed. recordToday and getTodayCount both rebuild today's date string the
 * same way. They read or write one value stored under the uid followed by MATCHING_COUNT_KEY, in
 * the form date, SEPARATOR, count. canMatchToday reads that count for the current user, so the
 * count only rises when recordToday is called for each match.
 */
package app.matching;

import android.text.TextUtils;

import app.base.util.SpStorage;
import app.user.AppUserSdk;

import java.util.Calendar;

public class MatchingCounter {

    public static final String MATCHING_COUNT_KEY = "matching_count";
    public static final String SEPARATOR = "x";

    /**
     * Writes count 1 when nothing is stored, when the stored date is not today, or when the value
     * has no separator. Otherwise it writes the stored count plus one. Example on 5 March 2024,
     * where the date is "202435": stored "202435x2" becomes "202435x3", and stored "202434x4"
     * becomes "202435x1".
     */
    public static void recordToday(Long uid) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder builder = new StringBuilder();
        builder.append(year);builder.append(month);builder.append(day);
        String lastRecord = SpStorage.INSTANCE.getCommon().get(uid + MATCHING_COUNT_KEY, "");
        if (TextUtils.isEmpty(lastRecord)) {
            builder.append(SEPARATOR); builder.append(1);
            SpStorage.INSTANCE.getCommon().put(uid + MATCHING_COUNT_KEY, true, builder.toString());
        } else {
            String[] lastRefresh = lastRecord.split(SEPARATOR);
            if (lastRefresh.length > 1) {
                if (lastRefresh[0].equals(builder.toString())) {
                    // There is no try/catch here, so a non-numeric stored count throws
                    // NumberFormatException to the caller.
                    builder.append(SEPARATOR); builder.append(Integer.parseInt(lastRefresh[1]) + 1);
                    SpStorage.INSTANCE.getCommon().put(uid + MATCHING_COUNT_KEY, true, builder.toString());
                } else {
                    builder.append(SEPARATOR); builder.append(1);
                    SpStorage.INSTANCE.getCommon().put(uid + MATCHING_COUNT_KEY, true, builder.toString());
                }
            } else {
                builder.append(SEPARATOR); builder.append(1);
                SpStorage.INSTANCE.getCommon().put(uid + MATCHING_COUNT_KEY, true, builder.toString());
            }
        }
    }

    /**
     * Returns 0 when nothing is stored, when the stored date is not today, when the value lacks a
     * separator, or when reading or parsing fails.
     */
    public static int getTodayCount(Long uid) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder builder = new StringBuilder();
        builder.append(year);builder.append(month);builder.append(day);
        int result = 0;
        try {
            String lastRecord = SpStorage.INSTANCE.getCommon().get(uid + MATCHING_COUNT_KEY, "");
            if (TextUtils.isEmpty(lastRecord)) {
                result = 0;
            } else {
                String[] matchRecord = lastRecord.split(SEPARATOR);
                if (matchRecord.length > 1) {
                    if (matchRecord[0].equals(builder.toString())) {
                        result = Integer.parseInt(matchRecord[1]);
                    }
                }
            }
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static boolean canMatchToday() {
        boolean flag;
        // Remaining matches are 3 minus today's count, clamped to 0..3. A count of 1 gives 2 and
        // true; a count of 5 gives -2, which is clamped to 0 and gives false.
        int matchTime = 3 - MatchingCounter.getTodayCount(AppUserSdk.getInstance().getUid());
        if (matchTime > 3) {
            matchTime = 3;
        }
        if (matchTime < 0) {
            matchTime = 0;
        }
        flag = matchTime > 0;
        return flag;
    }
}
