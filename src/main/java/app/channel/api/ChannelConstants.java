/*
 * Defines environment values 0 to 2 and the preference key under which EnvConfigReader looks up a
 * saved environment.
 */
package app.channel.api;

public class ChannelConstants {

    /**
     * 环境值0
     */
    public static final int ENV_TYPE_0 = 0;

    /**
     * 环境值1
     */
    public static final int ENV_TYPE_1 = 1;

    /**
     * 环境值2
     */
    public static final int ENV_TYPE_2 = 2;

    /**
     * SharedPreferences中环境配置的存储key
     */
    public static final String ENV_CONFIG_KEY = "env_config";

}
