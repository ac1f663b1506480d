/*
 * Builds a bitmap's nine-patch description and serialises it to the byte chunk form. The
 * constructor checks that the division arrays hold pairs, and toBytes writes a header, padding,
 * divisions and colours into one buffer sized exactly for them.
 */
package com.wellara.gaia.rmbasecomponent.fresco.ninepatch;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The nine-patch data of a bitmap: its stretchable divisions (start/stop pairs across and down),
 * the content padding and the colours of its regions, serialised by {@link #toBytes()} in the
 * chunk form that NinePatchDrawable takes.
 */
public class NinePatchChunk {

    /** A region colour telling the drawable that the region is not one plain colour. */
    public static final int NO_COLOR = 0x00000001;

    public final int[] xDivs;
    public final int[] yDivs;
    public final Rect padding;
    public final int[] colors;

    public NinePatchChunk(int[] xDivs, int[] yDivs, Rect padding, int[] colors) {
        // Divisions are start/stop pairs, so an odd length is rejected before any field is set;
        // for example, xDivs {10, 20} is one stretch region across.
        if (xDivs.length % 2 != 0 || yDivs.length % 2 != 0) {
            throw new DivLengthException("a division needs a start and a stop");
        }
        this.xDivs = xDivs;
        this.yDivs = yDivs;
        this.padding = padding;
        this.colors = colors;
    }

    /** The chunk bytes: a header, two unused offsets, the padding, an unused offset, the divisions and the colours. */
    public byte[] toBytes() {
        // Four header bytes, seven ints for offsets and padding, and one int per division and
        // colour: 2 xDivs, 2 yDivs and 9 colours give 4 + 28 + 16 + 36 = 84 bytes.
        int capacity = 4 + 7 * 4 + (xDivs.length + yDivs.length) * 4 + colors.length * 4;
        // All ints are written in the device's native byte order.
        ByteBuffer buffer = ByteBuffer.allocate(capacity).order(ByteOrder.nativeOrder());
        // The first byte is the constant 1; the counts that follow are stored as single bytes.
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) colors.length);
        // The header's two offsets are written as zero.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        // The offset after the padding is written as zero.
        buffer.putInt(0);
        for (int div : xDivs) {
            buffer.putInt(div);
        }
        for (int div : yDivs) {
            buffer.putInt(div);
        }
        for (int color : colors) {
            buffer.putInt(color);
        }
        return buffer.array();
    }
}
