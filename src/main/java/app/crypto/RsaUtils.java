/*
 * Static helpers for RsaKeyStore's encryption path. One helper shifts ASCII letters ten places to
 * restore a stored key string. Another parses that string as a Base64 X.509 public key, and a
 * third does one-shot RSA encryption with PKCS#1 v1.5 padding.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具
 */
public class RsaUtils {
    /**
     * 还原偏移过的公钥字符串，编码不支持时返回空串
     */
    public static String unshiftUtf8(String publicKey, byte[] data) {
        try {
            String key = new String(publicKey.getBytes("UTF-8"));
            return shiftString(key, false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 加密或者解密字符串，每个字母偏移10个位置
     *
     * @param str     目标字符串
     * @param encrypt 是否加密，true 为 加密
     */
    public static String shiftString(String str, boolean encrypt) {
        final char[] in = str.toCharArray();
        final char[] out = new char[in.length];

        for (int i = 0; i < in.length; i++) {
            out[i] = shiftChar(in[i], encrypt);
        }

        return String.valueOf(out).substring(0, in.length);
    }

    /**
     * 加密/解密 某个字符
     *
     * @param c       目标字符
     * @param encrypt 是否加密，true 为 加密
     */
    public static char shiftChar(char c, boolean encrypt) {
        // Adding 26 before the modulo keeps the backward shift non-negative: 'c' with -10 gives (2
        // - 10 + 26) % 26 = 18, which is 's'; forward, 's' gives (18 + 10 + 26) % 26 = 2, back to
        // 'c'.
        final int i = encrypt ? 10 : -10;
        if (c >= 'a' && c <= 'z') {
            return (char) ((c - 'a' + i + 26) % 26 + 'a');
        }

        if (c >= 'A' && c <= 'Z') {
            return (char) ((c - 'A' + i + 26) % 26 + 'A');
        }

        // Digits and symbols, including Base64's '+', '/' and '=', pass through unchanged, so only
        // letters move and the string length is kept.
        return c;
    }

    public static byte[] encryptRsa(byte[] plainTextBytes, PublicKey publicKey) {
        final String transformation = "RSA/ECB/PKCS1Padding";

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // With PKCS#1 v1.5 padding the input may be at most the key size in bytes minus 11, so
            // longer data fails here; any failure is printed and the method returns null.
            return cipher.doFinal(plainTextBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PublicKey parsePublicKey(String content) throws Exception {
        try {
            // Flag 0 is Base64.DEFAULT; the decoded bytes must form an X.509 SubjectPublicKeyInfo
            // structure.
            byte[] keybyte = android.util.Base64.decode(content, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(keybyte));

        } catch (NoSuchAlgorithmException e) {
            // Each expected failure becomes a plain Exception with a short message, which
            // RsaKeyStore wraps again.
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }
}
