/*
 * Derives an int version code from a version string by keeping only its digits and padding results
 * shorter than four digits. It follows the same arithmetic as NumberUtils, except that
 * scaleByDigits catches any parse failure and returns 0.
 */
package app.base.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtils {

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
        try {
            int digits = val.length();

            // An empty string, or more digits than an int can hold such as "12345678901", throws
            // here and is turned into 0 by the catch below.
            scaleVal = Integer.valueOf(val);
            // "12" gives 1200 and "7" gives 7000; four or more digits are returned unchanged.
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
        } catch (Exception e) {
            e.printStackTrace();
            scaleVal = 0;
        }

        return scaleVal;
    }

    public static int parseDigits(String val) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher m = pattern.matcher(val);
        // Non-digits are stripped before scaling, so "v2.3" gives "23" and then 2300.
        val = m.replaceAll("").trim();
        return scaleByDigits(val);
    }
}
