/*
 * Static string helpers: blank and empty checks, lenient number parsing with defaults, a
 * CJK-character test, and random strings drawn from an alphabet through one shared, time-seeded
 * Random.
 */
package app.text.util;

import androidx.annotation.NonNull;
import androidx.annotation.IntRange;

import java.util.Random;

/**
 * 所有跟字符串相关的操作都定义在这里
 */
public class StringUtils {
    /**
     * Seeded with the current time when the class loads and shared by every randomString call.
     */
    public static final Random RANDOM = new Random(System.currentTimeMillis());

    public static final String ALPHABET = "01234567890"
            + "abcdefghijklmnopqrstuvwxyz";

    /**
     * Trims first, so " \t" counts as blank, while isEmpty below does not trim.
     */
    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence value){
        return value==null||value.length()==0;
    }

    /**
     * Returns defaultValue for null, empty or unparsable input. Whitespace is trimmed first, so "
     * 42 " gives 42, while "  " fails to parse, prints a stack trace and returns the default.
     */
    public static int parseIntOr(String value, int defaultValue) {
        if(isEmpty(value)){
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Same rules as parseIntOr, applied to long values.
     */
    public static long parseLongOr(String value,long defaultValue){
        if(isEmpty(value)){
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Besides the CJK ideograph blocks, general punctuation and half- or full-width forms also
     * count, so an em dash or a full-width comma returns true.
     */
    public static boolean isCjk(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);

        return block==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                ||block==Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                ||block==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||block==Character.UnicodeBlock.GENERAL_PUNCTUATION
                ||block==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                ||block==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Each of the size characters is picked on its own from alphabet; size 0 gives "", and an
     * empty alphabet makes nextInt throw IllegalArgumentException.
     */
    @NonNull
    public static String randomString(@NonNull String alphabet,
                                      @IntRange(from = 1) int size) {
        StringBuilder sb = new StringBuilder(size);
        int alphabetSize = alphabet.length();
        for (int i = 0; i < size; ++i) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabetSize)));
        }
        return sb.toString();
    }

    @NonNull
    public static String randomAlphanumeric(@IntRange(from = 1) int size) {
        return randomString(ALPHABET, size);
    }

}
