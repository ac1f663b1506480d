/*
 * Reads the client version and env type from the app's manifest metadata once, caching them
 * together as a Pair behind a double-checked lock. getEnvironment then picks the active
 * environment: a non-debuggable build with env type 0 is pinned to 0, otherwise a value saved
 * under env_config in preferences wins, with the env type as fallback.
 */
package app.channel.impl;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.channel.api.ChannelConstants;
import app.log.Logger;
import app.storage2.PreferenceStores;
import app.util3.AppEnv;
import kotlin.Pair;

public class EnvConfigReader {

    public Application application;

    public Pair<String, Integer> cachedEnv;

    public EnvConfigReader(Application application) {
        this.application = application;
    }

    private void ensureLoaded() {
        if (cachedEnv == null) {
            synchronized (this) {
                if (cachedEnv == null) {
                    cachedEnv = readEnvMetadata();
                }
            }
        }
    }

    private Pair<String, Integer> readEnvMetadata() {
        String clientVersion = "";
        Integer envType = ChannelConstants.ENV_TYPE_0;
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            clientVersion = appInfo.metaData.getString("INKE_CLIENT_VERSION");
            envType = appInfo.metaData.getInt("ENV_TYPE");
            Logger.info("客户端版本号: %s, 当前环境: %s", clientVersion, envType);
        } catch (Exception e) {
            // Any failure, such as absent metadata, throws in debuggable builds and leaves
            // cachedEnv null so the next call retries; otherwise an empty version and ENV_TYPE_0
            // are cached.
            if (AppEnv.isDebuggable()) {
                throw new RuntimeException("impossible", e);
            }
        }
        return new Pair<>(clientVersion, envType);
    }

    /**
     * 获取客户端版本号
     */
    public String getClientVersion() {
        ensureLoaded();
        return cachedEnv.getFirst();
    }

    /**
     * 获取环境类型
     */
    public int getEnvType() {
        ensureLoaded();
        return cachedEnv.getSecond();
    }

    /**
     * 获取当前环境
     */
    public int getEnvironment() {
        // Example: env type 2 with nothing saved gives 2; a saved 1 gives 1, even in a release
        // build.
        Integer envType = getEnvType();
        // 非调试模式下且环境类型为0时, 直接返回0
        if (!AppEnv.isDebuggable() && envType == ChannelConstants.ENV_TYPE_0) {
            return ChannelConstants.ENV_TYPE_0;
        }
        // 否则读取已保存的环境配置, 默认为环境类型
        return PreferenceStores.preferences.get().getInt(ChannelConstants.ENV_CONFIG_KEY, envType);
    }

}
