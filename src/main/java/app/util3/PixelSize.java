/*
 * Immutable pixel width and height with value equality, a compact hash, a WxH text form and a
 * parser for that form.
 */
package app.util3;

import app.util3.base.Checks;

/**
 * 像素尺寸。
 * <p/>
 * 用于注释界面像素尺寸的值对象。
 */
public final class PixelSize {
    public final int width;
    public final int height;

    /**
     * 构造方法。
     *
     * @param width  宽度
     * @param height 高度
     */
    public PixelSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 获得高度。
     *
     * @return 高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获得宽度。
     *
     * @return 宽度
     */
    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof PixelSize) {
            final PixelSize other = (PixelSize) obj;
            return (width == other.width) && (height == other.height);
        } else {
            return false;
        }
    }

    @Override
    // 注意：这种实现为每个尺寸创建了一个确定性的值。
    public int hashCode() {
        // A 16-bit rotation swaps the halves of width before the XOR with height, so swapping the
        // two values usually changes the hash. For example, 1x2 gives 65536 ^ 2 = 65538, while 2x1
        // gives 131072 ^ 1 = 131073.
        return (width << 16 | width >>> 16) ^ height;
    }

    @Override
    public String toString() {
        // Produces text that parse accepts, such as 100x200.
        return "" + width + "x" + height;
    }

    public static NumberFormatException invalidSize(final String str) {
        throw new NumberFormatException("Invalid Size: \"" + str + "\"");
    }

    /**
     * 解析字符串，转换为Size。
     *
     * @param str 字符串，形如100x200的形式。
     */
    public static PixelSize parse(final String str) throws NumberFormatException {
        Checks.checkNotNull(str, "string must not be null");
        // A '*' is looked for first, so both "100*200" and "100x200" parse.
        int index = str.indexOf('*');
        if (index < 0) {
            index = str.indexOf('x');
        }

        if (index < 0) {
            throw invalidSize(str);
        }

        // Each side must be a whole int. An empty side, as in "x200", makes parseInt fail, and
        // that is rethrown as Invalid Size with the input quoted.
        try {
            return new PixelSize(Integer.parseInt(str.substring(0, index)), //
                    Integer.parseInt(str.substring(index + 1)));

        } catch (final NumberFormatException ignored) {
            throw invalidSize(str);
        }
    }
}
