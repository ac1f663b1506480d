/*
 * Static helpers over the default pickle from Pickles to get, put and remove by key, plus
 * directory lookups that read the Context from ContextHolder, which must already be set.
 */
package app.cache.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obronix.common.pickle.impl.Pickles;

import app.cache.ContextHolder;
import app.channel.api.ChannelConfig;

import app.service.ServiceLocator;

import java.io.File;

public class PickleHelper {

    public static final String pickleClassName = Pickles.class.getName();

    /**
     * Any exception from the pickle becomes a null result, so a null return may mean a failure as
     * well as whatever the pickle returns for a missing key.
     */
    public static Object get(String key, Class<?> cls) {
        try {
            return Pickles.getDefaultPickle().get(key, cls);
        } catch (Exception e) {
            return null;
        }
    }

    // Prefers the external files dir when storage is mounted, else the internal files dir.
    public static String getStorageDir() {
        boolean exist = false;
        try {
            exist = "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
        }
        Context context = ContextHolder.getContext();
        if (exist) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * A null or empty key does nothing; otherwise the key is removed from the pickle and is also
     * used as a file path, deleting a regular file at that path if one exists.
     */
    public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            Pickles.getDefaultPickle().remove(key);
            File file = new File(key);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Synchronized so puts through this class run one at a time; empty keys and null objects are
     * ignored, and pickle exceptions are dropped.
     */
    public static synchronized void put(String key, Object obj) {
        if (!TextUtils.isEmpty(key) && obj != null) {
            try {
                Pickles.getDefaultPickle().put(key, obj);
            } catch (Exception e) {
            }
        }
    }

    public static String getPickleRootDir() {
        String name = ContextHolder.getContext().getApplicationInfo().name;
        // Environment 2 gets a "Test" suffix on the directory name.
        if (ServiceLocator.getInstance().getService(ChannelConfig.class).getEnvironment() == 2) {
            name = name.concat("Test");
        }
        // Example: storage dir /x, name App and environment 2 give /x/AppTest/, always ending in a
        // separator.
        return getStorageDir() + File.separator + name + File.separator;
    }
}
