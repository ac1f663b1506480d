/*
 * Read-only contract for environment values, channel identity and client version;
 * ChannelConfigImpl answers it from APK entries and manifest metadata.
 */
package app.channel.api;

public interface ChannelConfig {

    /**
     * 获取当前环境
     */
    int getEnvironment();

    /**
     * 获取环境类型
     */
    int getEnvType();

    /**
     * 获取渠道号
     */
    String getChannel();

    /**
     * 获取渠道名称
     */
    String getChannelName();

    /**
     * 获取客户端版本号
     */
    String getClientVersion();

    /**
     * 获取渠道ID
     */
    String getChannelId();

}
