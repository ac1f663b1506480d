/*
 * Lower-case hex encoding of bytes, high nibble first, plus an MD5 helper that delegates to
 * DigestUtils.digestBytes.
 */
package app.util.codec;

import app.core.util.digest.DigestUtils;

import java.security.NoSuchAlgorithmException;

/**
 * Hex helpers for the device parameters: lower-case hex of bytes and of their MD5 digest.
 */
public final class HexCodec {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Byte 0xF0 gives "f0": the mask keeps negative bytes from indexing outside DIGITS.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Lower-case hex of the MD5 digest of the bytes.
     */
    public static String md5Hex(byte[] bytes) {
        // NoSuchAlgorithmException is checked; rethrowing it as IllegalStateException spares
        // callers a catch.
        try {
            return DigestUtils.digestBytes(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
