/*
 * Keeps a list of backup URIs in private shared preferences and hands out one of them at random.
 * setUris writes through BackupUriStore, which stores the non-empty entries as one comma-joined
 * string and keeps a split copy in memory. pickUri loads that copy and reads preferences only on a
 * cache miss.
 */
package app.http.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.connection3.ConnectionFacade;
import app.util.AppLog;

import java.util.Arrays;
import java.util.Random;

/**
 * Desc：备用域名管理器
 */
public class HttpBackupManager {
    public static final String TAG = "HttpBackManager";

    /**
     * Built when the class is initialised, so the connection context must already be available the
     * first time this class is used.
     */
    public final static BackupUriStore store = new BackupUriStore(ConnectionFacade.getContext(),
            "httpBack", "single_backup_uri");
    public static final Random random = new Random();

    /**
     * 设置备用域名
     */
    public static void setUris(String[] uris) {
        // Null or empty input leaves the stored list unchanged.
        if (uris == null || uris.length < 1) {
            return;
        }

        AppLog.info(TAG, "HttpBackManager set -> " + Arrays.toString(uris));
        store.save(uris);
    }

    /**
     * 获取一个备用域名
     */
    public static String pickUri() {
        String[] captures = store.load();
        if (captures == null || captures.length < 1) {
            return null;
        }
        // The choice is uniform, so with three stored URIs each one is returned about a third of
        // the time.
        String str = captures[random.nextInt(captures.length)];
        AppLog.info(TAG, "HttpBackManager get -> " + str);
        return str;
    }

    private static class BackupUriStore {
        public volatile String[] cache;
        public SharedPreferences mPrefs;
        public String key;

        public BackupUriStore(Context context, String prefsName, String key) {
            this.mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            this.key = key;
        }

        /**
         * Empty entries are skipped, both in the stored string and in the cache.
         */
        public void save(String[] networkHosts) {
            StringBuilder sb = new StringBuilder();
            for (String host : networkHosts) {
                if (!TextUtils.isEmpty(host)) {
                    sb.append(host).append(",");
                }
            }

            // Each kept host is followed by a comma, so {"a", "", "b"} gives "a,b,"; split drops
            // the trailing empty piece and yields {"a", "b"}.
            String saveStr = sb.toString();
            if (TextUtils.isEmpty(saveStr)) {
                return;
            }

            String old = mPrefs.getString(key, "");
            // An unchanged list skips both the preference write and the cache update.
            if (old.equals(saveStr)) return;

            mPrefs.edit().putString(key, saveStr).apply();

            synchronized (this) {
                cache = saveStr.split(",");
            }
        }

        public String[] load() {
            synchronized (this) {
                // On a miss the preferences are read outside the lock, and the parsed array then
                // replaces the cache.
                if (cache != null) return cache;
            }

            String saved = mPrefs.getString(key, null);
            if (TextUtils.isEmpty(saved)) {
                return null;
            }

            String[] split = saved.split(",");

            synchronized (this) {
                cache = split;
            }

            return split;
        }
    }
}
