/*
 * Implements the RC4 stream cipher. initState builds the 256-byte permutation from the key bytes,
 * and rc4Crypt walks it to produce a keystream that is XORed into a new array of the input's
 * length, so the same call both encrypts and decrypts.
 */
package g.l.a.c.crypto;

public class Rc4Cipher {

    public static byte[] rc4Crypt(byte[] source, String pwd) {
        int i = 0;
        int j = 0;
        byte n;
        byte[] k = initState(pwd);
        byte[] result = new byte[source.length];
        for (int index = 0; index < source.length; index++) {
            i = (i + 1) & 255;//incrementing and cyclicity
            j = (j + (k[i] & 255)) & 255;
            n = k[i];
            k[i] = k[j];
            k[j] = n;
            // Masking with 255 reads each signed byte as 0 to 255 and keeps every index inside the
            // table.
            int t = (k[i] & 255) + (k[j] & 255) & 255;
            result[index] = (byte) ((k[t]) ^ source[index]);
        }
        return result;
    }

    public static byte[] initState(String pwd) {
        //substitution box
        byte[] k1 = new byte[256];
        for (int i = 0; i < 256; i++) {
            k1[i] = (byte) i;
        }
        //key array
        byte[] k = pwd.getBytes();
        if (k.length == 0) {
            return null;
        }
        for (int i = 0, j = 0, keyIndex = 0; i < 256; i++) {
            j = (j + (k1[i] & 255) + (k[keyIndex] & 255)) & 255;
            byte tmp = k1[i];
            k1[i] = k1[j];
            k1[j] = tmp;
            keyIndex++;
            keyIndex = keyIndex % k.length;
        }

        return k1;
    }
}
