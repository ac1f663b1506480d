/*
 * Two string scramblers over UTF-8 hex built on HexCodec.toHex; they differ only in whether
 * characters or hex digits get reversed.
 */
package app.util.codec;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the device identifiers sent as evid/msid/meid: the UTF-8 hex of the string, combined
 * with reversing it. A null or empty value gives "".
 */
public final class StringCodec {

    private StringCodec() {
    }

    /**
     * Reverses the string, then hex-encodes it: "ab" gives "6261".
     */
    public static String hexOfReversed(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // StringBuilder.reverse keeps surrogate pairs together, so reversing before encoding never
        // splits a character's UTF-8 bytes.
        return HexCodec.toHex(new StringBuilder(value).reverse().toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Hex-encodes the string, then reverses the hex: "ab" gives "2616".
     */
    public static String reverseOfHex(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // Here each byte's two digits swap as well, and a multi-byte character's bytes end up in
        // reverse order.
        return new StringBuilder(HexCodec.toHex(value.getBytes(StandardCharsets.UTF_8))).reverse().toString();
    }
}
