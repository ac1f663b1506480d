/*
 * Byte-size units as powers of 1024, plus a shared empty byte array; GIGABYTE is 1024³ =
 * 1,073,741,824, which still fits in an int.
 */
package app.core.constants;

/**
 * **************************************************
 *
 *    此类里面放置的是数据大小单位的常量
 *
 * **************************************************
 */
public class SizeLimits {
    public static final int KILOBYTE = 1024;
    public static final int MEGABYTE = KILOBYTE * KILOBYTE;
    public static final int GIGABYTE = MEGABYTE * KILOBYTE;

    public static final byte[] EMPTY_BYTES = {};
}
