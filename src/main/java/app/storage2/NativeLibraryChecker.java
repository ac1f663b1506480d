package app.storage2;

import app.util3.AppEnv;

import java.io.File;

/**
 * warmUp and release do nothing. They exist only as call points.
 */
public class NativeLibraryChecker {

    public static void warmUp() {
    }

    public static void release() {
    }

    public static boolean isLibraryPresent(String libName) {
        // For example, "foo" maps to "libfoo.so" on Android.
        String libFileName = System.mapLibraryName(libName);
        String dir = AppEnv.getApplicationInfo().nativeLibraryDir;
        File[] files = dir == null ? null : new File(dir).listFiles();
        // listFiles returns null when the directory is missing or unreadable (and a host without
        // a native library folder has none). That is reported as not present.
        if (files == null) {
            return false;
        }
        boolean found = false;
        // The whole listing is scanned even after a match. The result is the same.
        for (File file : files) {
            if (file.getName().equals(libFileName)) {
                found = true;
            }
        }
        return found;
    }
}
