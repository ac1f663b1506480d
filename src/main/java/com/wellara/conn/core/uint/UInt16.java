/*
 * Immutable unsigned 16-bit value held in an int, written to Netty buffers as two bytes and to
 * parcels as a whole int. fromInt and readFrom check the 0..0xFFFF range and share ZERO; the
 * constructors store whatever int they are given.
 */
package com.wellara.conn.core.uint;

import android.os.Parcel;
import android.os.Parcelable;

import app.uint.UInt16Creator;
import app.util.CommonUtils;

import io.netty.buffer.ByteBuf;

public final class UInt16 implements Parcelable {
    public static final UInt16 ZERO = new UInt16(0);
    public static final int UINT16_MAX = 0xFFFF;
    public static final int SIZE = 2;

    public static final Creator<UInt16> CREATOR = new UInt16Creator();

    public final int value;

    public UInt16(int x) {
        this.value = x;
    }

    /**
     * The mask test fails checkArgument for anything outside 0..0xFFFF, e.g. 0x10000 or -1; for
     * 0xFFFF the short cast gives -1 and the mask restores 65535.
     */
    public static UInt16 fromInt(int i) {
        if (i == 0) {
            return ZERO;
        } else {
            CommonUtils.checkArgument((i & UINT16_MAX) == i);
            return new UInt16((short) i & UINT16_MAX);
        }
    }

    public void writeTo(ByteBuf buffer) {
        buffer.writeShort(this.value);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            UInt16 uInt16 = (UInt16) o;
            return this.value == uInt16.value;
        } else {
            return false;
        }
    }

    public int toUnsignedInt() {
        return this.value & UINT16_MAX;
    }

    public int hashCode() {
        return this.value;
    }

    /**
     * Hex without padding, e.g. 255 prints as UInt16{0xff}.
     */
    public String toString() {
        return "UInt16{0x" + Integer.toHexString(this.value) + "}";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    public UInt16(Parcel parcel) {
        this.value = parcel.readInt();
    }

    /**
     * readUnsignedShort always yields 0..65535, so the range check passes.
     */
    public static UInt16 readFrom(ByteBuf buffer) {
        return fromInt(buffer.readUnsignedShort());
    }
}
