/*
 * Wraps an unsigned 32-bit number in a signed int field, reads and writes it as four bytes on a
 * Netty ByteBuf, and widens it back to its unsigned value through toLong.
 */
package app.uint;

import app.util.CommonUtils;

import io.netty.buffer.ByteBuf;

public final class UInt32 {
    public static final UInt32 ZERO = new UInt32(0);
    public static final long MAX_VALUE = 0xFFFFFFFFL;

    public final int value;

    public UInt32(int value) {
        this.value = value;
    }

    /**
     * Accepts 0 to 4294967295; negatives or larger values fail checkArgument, and 0 returns the
     * shared ZERO. Example: 4294967295 is stored as int -1, and toLong gives 4294967295 again.
     */
    public static UInt32 valueOf(long value) {
        if (value == 0) {
            return ZERO;
        }

        CommonUtils.checkArgument((MAX_VALUE & value) == value);
        value = MAX_VALUE & (int) value;
        return new UInt32((int) value);
    }

    public void writeTo(ByteBuf out) {
        out.writeInt(value);
    }

    public static UInt32 read(ByteBuf in) {
        return valueOf(in.readUnsignedInt());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UInt32 uInt32 = (UInt32) o;

        return value == uInt32.value;

    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "UInt32{" +
                value +
                '}';
    }

    public long toLong() {
        return MAX_VALUE & (long) value;
    }
}
