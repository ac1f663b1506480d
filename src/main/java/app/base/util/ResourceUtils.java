/*
 * Builds android.resource Uris from resource ids, shortens large counts into Chinese ten-thousand
 * and hundred-million units, and tests strings for whitespace.
 */
package app.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceUtils {

    public static Uri getResourceUri(Context mContext, int resId) {
        Resources r = mContext.getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(resId)
                + "/" + r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId));
        return uri;

    }

    public static String formatLargeCount(long count) {
        String result;
        if (count < 10000) {
            result = Long.valueOf(count).toString();
        } else if (count < 100000000) {
            // One decimal is kept by truncation, not rounding, and it is dropped when it is zero.
            // 12345 gives main 1 and subNum 2, so "1.2万", while 10500 gives "1万".
            long main = count / 10000;
            long sub = count % 10000;
            long subNum = sub / 1000;
            result = "" + main;
            if (subNum >= 1) {
                result += "." + Integer.valueOf((int) subNum).toString();
            }
            result += "万";
        } else if (count < 1000000000000L) {//上限9999亿
            // 150000000 gives main 1 and subNum 5, so "1.5亿"; 199999999 also gives "1.9亿" because
            // the digit is truncated.
            long main = count / 100000000;
            long sub = count % 100000000;
            long subNum = sub / 10000000;
            result = "" + main;
            if (subNum >= 1) {
                result +=
                        "." + Integer.valueOf((int) subNum).toString();
            }
            result += "亿";
        } else {
            // Any count of 10^12 or more gets this fixed cap string.
            result = "9999.9亿";
        }
        return result;
    }

    public static boolean containsWhitespace(CharSequence str) {
        // True if any whitespace character appears anywhere; an empty sequence gives false. The
        // pattern is compiled on every call.
        Pattern compile = Pattern.compile("\\s+");
        Matcher matcher = compile.matcher(str);
        return matcher.find();
    }

}
