/*
 * Static string helpers: blank and empty checks, number parsing with a default, a
 * CJK-or-punctuation test, and random strings drawn from a character pool by one shared
 * time-seeded Random.
 */
package app.prefs;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.Random;

/**
 * 字符串相关的工具类
 */

public class StringUtils {

  public static final String ALPHANUMERIC_CHARS = "01234567890abcdefghijklmnopqrstuvwxyz";

  public static boolean isBlank(String string) {
    // trim drops leading and trailing characters up to space, so a string of only spaces and tabs
    // counts as blank.
    return string == null || string.trim().length() == 0;
  }

  public static int parseIntOrDefault(String value, int defaultValue) {
    if (isEmpty(value)) return defaultValue;
    try {
      // Input is trimmed first: " 42 " gives 42, while "4.2" or "3000000000" fail to parse and
      // return the default.
      return Integer.parseInt(value.trim());
    } catch (NumberFormatException ne) {
      ne.printStackTrace();
      return defaultValue;
    }
  }

  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  public static long parseLongOrDefault(String value, long defaultValue) {
    if (isEmpty(value)) return defaultValue;
    try {
      return Long.parseLong(value.trim());
    } catch (NumberFormatException ne) {
      ne.printStackTrace();
      return defaultValue;
    }
  }

  public static boolean isCjk(char c) {
    Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
    // Besides ideographs this also accepts General Punctuation and half/full-width forms, so a
    // full-width comma or an em dash counts.
    return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
        block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
        block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
        block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
        block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
        block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
  }

  public static final Random random = new Random(System.currentTimeMillis());

  @NonNull
  public static String randomString(@NonNull String base, @IntRange(from = 1) int length) {
    StringBuilder builder = new StringBuilder(length);
    for (int i = 0, len = length; i < len; i++) {
      // Each character is picked independently by index into base; an empty base makes nextInt
      // throw, and length 0 returns an empty string because IntRange is not checked at run time.
      builder.append(base.charAt(random.nextInt(base.length())));
    }
    return builder.toString();
  }

  @NonNull
  public static String randomAlphanumeric(@IntRange(from = 1) int length) {
    return randomString(ALPHANUMERIC_CHARS, length);
  }


}
