/*
 * Turns version strings into integer codes by keeping only their digits and scaling results
 * shorter than four digits, and formats counts of ten thousand or more with a "w" suffix.
 */
package app.base.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    public static int getVersionCode() {
        String version = "0.1.7";
        Pattern pattern = Pattern.compile("[^0-9]");

        Matcher m = pattern.matcher(version);
        String val = m.replaceAll("").trim();
        // "0.1.7" becomes "017", which has three digits, so the code is 17 * 10 = 170.
        int versionCode = scaleByDigits(val);
        return versionCode;
    }

    public static int scaleByDigits(String val) {
        int scaleVal = 0;
        int digits = val.length();

        // An empty string throws NumberFormatException here, so the zero-digit case below is never
        // reached. The exception propagates to the caller.
        scaleVal = Integer.valueOf(val);
        // Short codes are padded to four digits: "12" gives 1200 and "7" gives 7000. Four or more
        // digits are returned unchanged.
        switch (digits) {
            case 0:
                scaleVal = 0;
                break;
            case 1:
                scaleVal *= 1000;
                break;
            case 2:
                scaleVal *= 100;
                break;
            case 3:
                scaleVal *= 10;
                break;
        }

        return scaleVal;
    }

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {//1w-
            DecimalFormat df = new DecimalFormat("###.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            // The count is expressed in units of ten thousand, with one decimal rounded half-up:
            // 12500 gives "1.3w" and 10000 gives "1.0w". Counts below 10000, negatives included,
            // stay plain digits.
            double result = count / 10000.0;

            return df.format(result) + "w";
        }
    }

    public static int parseDigits(String val) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher m = pattern.matcher(val);
        // Letters and dots are dropped before scaling, so "v2.3" becomes "23" and then 2300.
        val = m.replaceAll("").trim();
        return scaleByDigits(val);
    }

}
