/*
 * Hex encoder for byte arrays: two lower-case digits per byte, high nibble first; an empty array
 * gives an empty string.
 */
package app.upload.zip;

/**
 * Turns bytes into lower-case hexadecimal text, two digits a byte (the MD5 digests of the upload
 * files).
 */
public final class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexEncoder() {
    }

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The 0x0f mask drops the sign bits that the shift keeps. Byte 0xAB is -85; shifting
            // gives -6, masking gives 10, which is digit 'a'.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
