/*
 * Produces string IDs from a timestamp and random digits, with the random part drawn under a
 * shared lock.
 */
package app.util5;

public class IdGenerator {

    public static final long RANDOM_SCALE = 100000000;

    public static byte[] LOCK = new byte[0];

    /**
     * 生成ID：当前毫秒时间戳 + 8位随机数字
     *
     * @return ID字符串
     */
    public static String generate() {
        long random;
        synchronized (LOCK) {
            // Adding 1 puts the value between 100000000 and 199999999, so dropping the leading
            // digit leaves eight digits with leading zeros kept: 0.00123 gives 100123000, which
            // becomes "00123000".
            random = (long) ((Math.random() + 1) * RANDOM_SCALE);
        }
        return System.currentTimeMillis() + String.valueOf(random).substring(1);
    }
}
