/*
 * Encoding as UTF-8 explicitly means the bytes hashed for a given text never depend on the
 * device's default charset.
 */
package app.base.common.tools.util.hash;

import java.nio.charset.StandardCharsets;

import app.util.codec.HexCodec;

/**
 * Hashes text into a fixed-length id: the lower-case hex MD5 of its UTF-8 bytes (AtomUtil builds
 * the device id "devi" with it).
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return HexCodec.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
