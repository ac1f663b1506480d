/*
 * Builds the File for a fresco_image folder inside the app's external cache directory; the folder
 * itself is not created here.
 */
package app.image.fresco;

import java.io.File;

import app.util3.AppEnv;

public class FrescoCacheDir {

    public static File getCacheDir() {

        final String folderName = "fresco_image";
        return new File(AppEnv.getContext().getExternalCacheDir(), folderName);
    }
}
