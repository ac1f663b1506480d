/*
 * Binds one key to Rc4Cipher calls; encryptAndEncode applies RC4 and then gzip-decompresses the
 * result, and both methods rethrow any exception as an unchecked RuntimeException.
 */
package g.l.a.c.crypto;

import app.util.GzipUtils;

public class Rc4Codec {
    public final String key;

    public Rc4Codec(String key) {
        this.key = key;
    }

    public byte[] encryptAndEncode(byte[] data) {
        try {
            return GzipUtils.decompress(Rc4Cipher.rc4Crypt(data,key));
        } catch (Exception e) {
            throw new RuntimeException("impossible", e);
        }
    }

    public byte[] encrypt(byte[] data) {
        try {
            return Rc4Cipher.rc4Crypt(data,key);
        } catch (Exception e) {
            throw new RuntimeException("impossible", e);
        }
    }
}
