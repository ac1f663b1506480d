/*
 * Describes one named cache folder under a base directory, with optional automatic clearing and a
 * composite cleanup policy. It can also take an older folder whose files are moved in on first
 * lookup. The static init must run before any instance is built, because it fills the static base
 * directories and sets initialized, which the constructor checks. Builders collect settings and
 * policies and pass them to the constructor. The folder itself is made lazily by getDir, which
 * getSize, clear, cleanup and getFile all go through.
 */
package app.storage;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import app.log.Logger;
import app.storage2.StreamUtils;
import app.util3.permission.PermissionUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.annotation.IntRange;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 一个基础的存储单元
 * <p>
 * <p>
 * 默认使用 files 目录
 * <p>
 * <p>
 * Usage
 * CacheStorage storage = new CacheStorage.Builder("your_dir_name")
 * .build();
 */
public class CacheStorage {


    @NonNull
    public final File baseDir;

    @Nullable
    public final File fallbackDir;

    @NonNull
    public final String uniqueName;

    public final boolean enabled; // 是否自动清理

    @NonNull
    public final FileCleanPolicy cleanupPolicy;

    public static class Builder {

        public final String name;

        /**
         * Read when the Builder is created, so it is null unless init has already run.
         */
        public File baseDir = filesDir;

        public File fallbackDir;

        public boolean autoClean = true;

        public final List<FileCleanPolicy> policies = new ArrayList<>();

        public Builder(String name) {
            this.name = name;
        }

        /**
         * 指定根目录，默认为 filesDir
         *
         * @param baseDir baseDir
         */
        public Builder setBaseDir(@NonNull File baseDir) {
            this.baseDir = baseDir;
            return this;
        }

        /**
         * 是否自动清理
         * 默认为自动清理
         *
         * @param autoClean auto清理
         */
        public Builder setAutoClean(boolean autoClean) {
            this.autoClean = autoClean;
            return this;
        }

        /**
         * 当最新目录没得到文件时查询旧目录，并且移动到最新目录，该方法按需求使用
         *
         * @param fallbackDir fallback目录
         */
        public Builder setFallbackDir(@NonNull File fallbackDir) {
            // Both checks run only in debuggable builds; in release a missing folder, or one that
            // is not a directory, is accepted as is.
            ContractValidator.assertChecked(fallbackDir.exists());
            ContractValidator.assertChecked(fallbackDir.isDirectory());
            this.fallbackDir = fallbackDir;
            return this;
        }

        /**
         * 定义大小清理策略
         *
         * @param maxSizeMB 指定最大容量，单位MB
         * @param strategy  清理策略
         */ public Builder addSizePolicy(@IntRange(from = 1) int maxSizeMB, @NonNull ClearStrategy strategy) {
            // Converts megabytes to bytes before storing the policy; for example 20 MB gives 20 *
            // 1024 * 1024 = 20971520 bytes.
            long maxSizeByte = maxSizeMB * 1024 * 1024;
            policies.add(new MaxSizeCleanPolicy(maxSizeByte, strategy));
            return this;
        }

        /**
         * 定义时间清理策略
         *
         * @param maxAgeDays 指定最大天数
         */
        public Builder addAgePolicy(@IntRange(from = 1) int maxAgeDays) {
            policies.add(new MaxAgeCleanPolicy(maxAgeDays, TimeUnit.DAYS));
            return this;
        }

        /**
         * 增加一个额外的策略
         */
        public Builder addPolicy(@NonNull FileCleanPolicy policy) {
            policies.add(policy);
            return this;
        }

        /**
         * 构建
         */
        @NonNull public CacheStorage build() {
            return new CacheStorage(this);
        }
    }

    public CacheStorage(Builder builder) {
        // Fails fast when init has not yet set the static directories that the Builder defaults
        // rely on.
        if (!initialized) {
            throw new IllegalStateException("uninitialized state!!! call Storage.init() first");
        }
        this.baseDir = builder.baseDir;
        this.uniqueName = builder.name;
        this.enabled = builder.autoClean;
        // The composite wraps the builder's list rather than copying it, and an empty list gives a
        // policy that never asks for cleanup.
        this.cleanupPolicy = new FileCleanPolicy.CompositeCleanPolicy(builder.policies);
        this.fallbackDir = builder.fallbackDir;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    /**
     * Lazily created folder named uniqueName under baseDir; it is volatile and only assigned
     * inside the synchronized getDir.
     */
    public volatile File dir;

    /**
     * 获取文件夹，加锁
     */
    @NonNull public synchronized File getDir() {
        // Builds the File and makes the folder only on the first call; later calls return the
        // cached File without checking the folder again.
        if (dir == null) {
            dir = new File(baseDir, uniqueName);
            StorageManager.makeSureDirExists(dir);
        }
        return dir;
    }

    /**
     * 文件夹容量大小，加锁，IO
     */
    public long getSize() {
        return StreamUtils.getFolderSize(getDir());
    }

    /**
     * 清理文件夹，加锁
     */
    @WorkerThread
    public void clear() {
        // Storages built with autoClean false are never emptied here, which also keeps
        // StorageManager.clearAll from touching them.
        if (!enabled) {
            return;
        }
        StreamUtils.clearContents(getDir());
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 通过策略清理，加锁，IO
     */
    @WorkerThread
    public void cleanup() {
        File dir = getDir();
        // Runs the composite only when at least one policy reports a need; the composite then
        // checks each policy again on its own.
        if (cleanupPolicy.needsCleanup(dir)) {
            cleanupPolicy.cleanup(dir);
        }
    }

    /**
     * 在文件夹中查找，如果没有找到，就去旧的目录中查找并移动到新目录
     */
    public File getFile(java.lang.String fileName) {

        File dir = getDir();
        File curFile = new File(dir, fileName);

        // Without a fallback folder the current path is returned even if no file exists there, so
        // callers must check existence themselves.
        if (curFile.exists() || fallbackDir == null) {
            return curFile; // 最常见的情况
        }

        // 去老目录取文件，移动到新目录
        File oldFile = new File(fallbackDir, fileName);
        if (oldFile.exists() && !curFile.exists()) {
            // On success the file now lives in the current folder and curFile is returned below;
            // on failure the caller gets the old location so the data stays reachable.
            if (!oldFile.renameTo(curFile)) {

                Logger.warn("rename失败, from:" + oldFile + ", to: " + curFile);
                // 重命名失败时直接返回旧文件
                return oldFile;
            }
        }

        // Also reached when the fallback folder has no such file, giving a path that does not
        // exist yet.
        return curFile;
    }

    public static volatile boolean initialized = false;

    public static File cacheDir;

    public static File externalCacheDir;

    public static File filesDir;

    public static File externalFilesDir;

    public static void init(@NonNull Context context, @NonNull java.lang.String uniqueName) {

        initialized = true;
        // Each directory is named uniqueName inside the matching context directory and is created
        // one level deep by makeSureDirExists.
        cacheDir = new File(context.getCacheDir(), uniqueName);
        StorageManager.makeSureDirExists(cacheDir);

        // When external storage cannot be used, the external fields point at the internal folders
        // instead.
        externalCacheDir = isExternalAvailable() ? new File(context.getExternalCacheDir(), uniqueName) : cacheDir;
        StorageManager.makeSureDirExists(externalCacheDir);

        filesDir = new File(context.getFilesDir(), uniqueName);
        StorageManager.makeSureDirExists(filesDir);
        externalFilesDir = isExternalAvailable() ? new File(Environment.getExternalStorageDirectory(), uniqueName) : filesDir;
        StorageManager.makeSureDirExists(externalFilesDir);

        // Runs policy cleanup on every storage registered so far; storages registered later are
        // not cleaned by this call.
        if (PermissionUtil.checkPermissions(new java.lang.String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            cleanupAllDirs();
        }
    }

    public static boolean isExternalAvailable() {
        // sd卡已挂载且有外部存储访问权限
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && PermissionUtil.checkPermissions(new java.lang.String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 初始化完毕后清理
     */
    public static void cleanupAllDirs() {
        StorageManager.cleanupAll(); // 清理所有注册的缓存目录
    }
}
