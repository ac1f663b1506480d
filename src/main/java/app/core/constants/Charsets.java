/*
 * Shared charset and empty-array constants: a UTF-8 Charset looked up once when the class loads,
 * and one zero-length char array.
 */
package app.core.constants;

import java.nio.charset.Charset;

/**
 * *****************************************
 *
 *     此类里面放置的是编码类型的常量
 *
 * *****************************************
 */
public class Charsets {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static final char[] EMPTY_CHARS = {};
}
