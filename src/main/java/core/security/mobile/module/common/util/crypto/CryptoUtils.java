/*
 * Makes and keeps one random AES key per install, then seals and opens strings with AES-GCM under
 * a key passed in as Base64. encrypt's output is the only format decrypt accepts.
 */
package core.security.mobile.module.common.util.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.util3.AppEnv;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the security module's stored values: AES-GCM with a random IV, the IV and the
 * cipher text going out together in Base64. The key is made at random once per install and kept
 * in the app's private preferences.
 */
public final class CryptoUtils {

    private static final String PREFS = "security_module_key";
    private static final String KEY = "key";
    private static final int IV_LENGTH = 12;

    private CryptoUtils() {
    }

    /** The install's key (Base64 of 32 bytes), made on first use. */
    public static synchronized String getKey() {
        SharedPreferences prefs = AppEnv.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY, null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(KEY, key).apply();
        }
        return key;
    }

    public static String encrypt(String key, String value) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call, because GCM must not see one IV twice under the same
        // key; encrypting the same value twice therefore gives different text.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secret(key), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // The output is the IV followed by the cipher text with its 16-byte tag: a 5-byte UTF-8
        // value gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws GeneralSecurityException {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first IV_LENGTH bytes are taken as the IV. Altered text or a wrong key fails the tag
        // check in doFinal with a GeneralSecurityException instead of returning wrong text.
        cipher.init(Cipher.DECRYPT_MODE, secret(key), new GCMParameterSpec(128, in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secret(String key) {
        // The key must decode to 16, 24 or 32 bytes; getKey's 32 bytes give AES-256, and any other
        // length fails in cipher.init.
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
