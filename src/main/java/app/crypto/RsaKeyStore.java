/*
 * Keeps one RSA public key and its numeric id in a private SharedPreferences file and uses them to
 * encrypt byte arrays. getPublicKey returns the built-in default key with id 1 until setPublicKey
 * stores a pair. encrypt reads the stored pair on each call and reverses the letter shift on the
 * key text with RsaUtils. It then parses the result as a Base64 X.509 key and passes it to
 * RsaUtils for RSA encryption.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellara.conn.core.crypto.RsaKey;

import androidx.annotation.NonNull;

import g.l.a.c.crypto.RsaCipher;

import java.security.PublicKey;

/**
 * RSA 密钥管理
 */
public class RsaKeyStore implements RsaCipher {
    public static final String PREFIX = "a";
    public static final String PREF_FILE = "RSA-PREF";
    public static final String PREF_PUBLIC_ID = "PUBLIC_ID";
    public static final String PREF_PUBLIC_KEY = "PUBLIC_KEY";

    /**
     * Kept in shifted form, as any key given to setPublicKey must be, because encrypt always runs
     * the stored text through RsaUtils.unshiftUtf8 before Base64 decoding.
     */
    public static final String DEFAULT_PUBLIC_KEY = "WSQpWK0QMCaQCSl3NAOLKAEKK4QXKNMLsAULqANsEWnOg/kwLblL" +
            "+ffcQlj4jQ6MCtbxP8QwU1DiXlxt7ZR7qMbzTwBGe0l/YtYMD6BmAo4ffD56iugaKaV" +
            "+RRNSoRjookhIRTMpSZzLWHgZqTE49jyPQYzQCzdcSiqXbSEpQ1Ie2T/1FBXsDoPYvzFo8eaXiY51KFQBCgGP" +
            "D+xbzgSNKAKL";

    public Context context;

    public RsaKeyStore(Context context) {
        this.context = context;
    }

    @Override
    public byte[] encrypt(@NonNull byte[] data) {
        RsaKey publicKey = getPublicKey();

        String content = RsaUtils.unshiftUtf8(publicKey.publicKey, data);
        PublicKey key;

        try {
            key = RsaUtils.parsePublicKey(content);
        } catch (Exception e) {
            throw new RuntimeException("RSA 问题", e);
        }

        return RsaUtils.encryptRsa(data, key);
    }

    @Override
    @NonNull
    public RsaKey getPublicKey() {
        SharedPreferences prefFile = getPreferences();
        String publicKey = prefFile.getString(PREF_PUBLIC_KEY, DEFAULT_PUBLIC_KEY);
        int publicId = prefFile.getInt(PREF_PUBLIC_ID, 1);
        return new RsaKey(publicId, publicKey);
    }

    @Override
    public void setPublicKey(@NonNull RsaKey key) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getPublicKey already sees the new pair.
        getPreferences().edit()
                .putInt(PREF_PUBLIC_ID, key.publicId)
                .putString(PREF_PUBLIC_KEY, key.publicKey)
                .apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }
}
