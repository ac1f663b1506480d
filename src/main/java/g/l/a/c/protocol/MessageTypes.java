/*
 * Two 8-bit kind constants, with the values 0 and 1.
 */
package g.l.a.c.protocol;

import app.uint.UInt8;

public final class MessageTypes {
    public static final UInt8 FIRST_KIND = UInt8.valueOf(0);
    public static final UInt8 SECOND_KIND = UInt8.valueOf(1);
}
