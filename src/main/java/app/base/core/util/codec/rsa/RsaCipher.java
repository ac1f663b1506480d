/*
 * loadPublicKey turns PEM text into a PublicKey, and encrypt then uses that key with a fresh
 * Cipher on each call.
 */
package app.base.core.util.codec.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption: loads a PEM public key (X.509 SubjectPublicKeyInfo) and encrypts with
 * RSA/ECB/PKCS1Padding.
 */
public final class RsaCipher {

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaCipher() {
    }

    /** Reads the PEM text of the stream (and closes it): the Base64 between the BEGIN/END lines. */
    public static PublicKey loadPublicKey(InputStream in) throws IOException, GeneralSecurityException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // Drops the armour lines, such as -----BEGIN PUBLIC KEY-----, and all whitespace, leaving
        // one Base64 run.
        String pem = new String(out.toByteArray(), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "")
                .replaceAll("\\s", "");
        byte[] der = Base64.decode(pem, Base64.DEFAULT);
        // A key that is not SubjectPublicKeyInfo, such as a PKCS#1 RSA PUBLIC KEY block, fails
        // here with InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws GeneralSecurityException {
        // A new Cipher on each call keeps concurrent callers apart. PKCS#1 padding limits data to
        // the key size less 11 bytes, so 245 bytes for a 2048-bit key, and doFinal throws on
        // longer input.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
