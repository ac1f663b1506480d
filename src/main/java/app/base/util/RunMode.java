/*
 * Holds a process-wide mutable mode flag that starts at MODE_TWO and that setMode may overwrite
 * with any int. A value other than the two constants makes both checks false.
 */
package app.base.util;

public class RunMode {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2; //初始状态默认，

    public static int mode = MODE_TWO;

    public static void setMode(int mode) {
        RunMode.mode = mode;
    }

    public static boolean isModeTwo() {
        return mode == MODE_TWO;
    }

    public static boolean isModeOne() {
        return mode == MODE_ONE;
    }

}
