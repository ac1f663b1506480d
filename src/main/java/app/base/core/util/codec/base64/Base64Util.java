/*
 * NO_WRAP keeps the output on one line, fit for a header or a JSON field.
 */
package app.base.core.util.codec.base64;

import android.util.Base64;

/**
 * Standard Base64 (with padding, no line breaks).
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
