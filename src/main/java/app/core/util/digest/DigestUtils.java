/*
 * Both methods create a new MessageDigest on every call, so calls share no state. Both pass the
 * finished 16-byte MD5 result through toHex, which always gives 32 hex characters.
 */
package app.core.util.digest;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of byte arrays and streams, given as lower-case hex text. The stream is read to its
 * end and left open.
 */
public final class DigestUtils {

    public static final String ALGORITHM = "MD5";

    private DigestUtils() {
    }

    public static String digestBytes(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
        return toHex(digest.digest(bytes));
    }

    public static String digestStream(InputStream in) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
        byte[] buffer = new byte[8192];
        int read;
        // read() returns -1 only at the end of the stream, and only the bytes actually read go
        // into the digest.
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        return toHex(digest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops the sign bits that the shift keeps. For example, byte 0xAB is -85,
            // -85 >> 4 is -6, and -6 & 0xF is 10, which forDigit writes as 'a'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
