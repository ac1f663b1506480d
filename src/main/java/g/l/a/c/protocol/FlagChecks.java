/*
 * Tests whether the high bit, 0x80, is set in an 8-bit value given as a byte, an int, a UInt8 or
 * the flags of an AppCharsets.
 */
package g.l.a.c.protocol;

import app.uint.UInt8;

import app.channel.AppCharsets;

public class FlagChecks {
    /**
     * KIND_137 has the bit that hasFlag tests set, while KIND_9 has it clear.
     */
    public static final UInt8 KIND_9 = UInt8.valueOf(9);
    public static final UInt8 KIND_137 = UInt8.valueOf(137);

    public static final int FLAG_BIT = 1 << 7;

    public static boolean hasFlag(byte value) {
        return (value & 0x80) == 128;
    }

    public static boolean hasFlag(int value) {
        return (value & 0x80) == 128;
    }

    public static boolean hasFlag(AppCharsets options) {
        return hasFlag(options.flags);
    }

    public static boolean hasFlag(UInt8 value) {
        return (value.toInt() & FLAG_BIT) == FLAG_BIT;
    }
}
