/*
 * Wraps a 64-bit value read and written as eight bytes on a Netty ByteBuf; values above
 * Long.MAX_VALUE are held in value as negative longs.
 */
package app.uint;

import app.util.CommonUtils;

import io.netty.buffer.ByteBuf;

public final class UInt64 {
    public static final UInt64 ZERO = new UInt64(0);
    public static final long MAX_VALUE = 0xFFFFFFFFFFFFFFFFL;

    public final long value;

    public UInt64(long value) {
        this.value = value;
    }

    /**
     * MAX_VALUE has all 64 bits set, so the mask check passes for every long; the only special
     * case is 0, which returns the shared ZERO.
     */
    public static UInt64 valueOf(long value) {
        if (value == 0) {
            return ZERO;
        }

        CommonUtils.checkArgument((MAX_VALUE & value) == value);
        return new UInt64(value);
    }

    public void writeTo(ByteBuf out) {
        out.writeLong(value);
    }

    public static UInt64 read(ByteBuf in) {
        return valueOf(in.readLong());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UInt64 uInt64 = (UInt64) o;

        return value == uInt64.value;

    }

    @Override
    public int hashCode() {
        // Only the low 32 bits feed the hash, so values that differ only above bit 31 share a hash
        // code.
        return (int) value;
    }

    @Override
    public String toString() {
        return "UInt64{" +
                value +
                '}';
    }

    public long toLong() {
        return MAX_VALUE & value;
    }
}
