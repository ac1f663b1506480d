/*
 * Tests whether a TypedValue is a dimension in raw pixels: type 5 is TypedValue.TYPE_DIMENSION and
 * unit 0 is COMPLEX_UNIT_PX.
 */
package app.view.screen;

import android.util.TypedValue;

public class DimensionUtils {
    public static boolean isDimension(TypedValue value) {
        return value != null && value.type == 5 && getUnitType(value.data) == 0;
    }

    public static int getUnitType(int data) {
        // The unit sits in the low four bits of the complex data; for example data 0x1001 gives 1.
        return data >> 0 & 0xf;
    }
}
