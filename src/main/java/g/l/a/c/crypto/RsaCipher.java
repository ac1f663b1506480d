package g.l.a.c.crypto;

import com.wellara.conn.core.crypto.RsaKey;

import androidx.annotation.NonNull;

/**
 * public key encrypt only.
 */
public interface RsaCipher {
    /**
     * set Public Key.
     *
     * @param key public key.
     */
    void setPublicKey(@NonNull RsaKey key);

    /**
     * get Public Key.
     *
     * @return public key
     */
    @NonNull
    RsaKey getPublicKey();

    /**
     * encrypt the plain text
     *
     * @param data byte array to encrypt
     * @return encrypted cipher text bytes
     */
    byte[] encrypt(@NonNull byte[] data);
}
