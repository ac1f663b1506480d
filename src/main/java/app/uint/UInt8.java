/*
 * Holds an unsigned byte in a signed byte field, reads and writes it as one byte on a Netty
 * ByteBuf, and reuses cached instances for the smallest values.
 */
package app.uint;

import app.util.CommonUtils;

import io.netty.buffer.ByteBuf;

public final class UInt8 {
    /**
     * Shared instances for 0, 1 and 2, which valueOf returns instead of allocating new objects.
     */
    public static final UInt8[] CACHE = new UInt8[]{new UInt8((byte) 0), new UInt8((byte) 1), new UInt8((byte) 2)};
    public static final int BYTES = 1;
    public static final int MAX_VALUE = 0xFF;
    public final byte value;

    public UInt8(byte value) {
        this.value = value;
    }

    /**
     * Accepts 0 to 255; anything else fails checkArgument. Example: 200 casts to byte -56, masking
     * and casting back keeps -56, and toInt restores 200.
     */
    public static UInt8 valueOf(int value) {
        if (value < CACHE.length && value >= 0) {
            return CACHE[value];
        }

        CommonUtils.checkArgument((MAX_VALUE & value) == value);

        byte v = (byte) value;
        v = (byte) (MAX_VALUE & v);
        return new UInt8(v);
    }

    public void writeTo(ByteBuf out) {
        out.writeByte(value);
    }

    public static UInt8 read(ByteBuf in) {
        return valueOf(in.readUnsignedByte());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UInt8 uInt8 = (UInt8) o;

        return value == uInt8.value;

    }

    @Override
    public int hashCode() {
        // Uses the signed byte, so an instance holding 200 hashes to -56.
        return (int) value;
    }

    @Override
    public String toString() {
        return "UInt8{" +
                value +
                '}';
    }

    public int toInt() {
        return MAX_VALUE & value;
    }
}
