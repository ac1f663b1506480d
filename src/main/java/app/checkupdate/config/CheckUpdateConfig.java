/*
 * Build constants for the update-check component. Its service-info address is read from AppConfig,
 * so setting that class's system property changes it here as well; the other values are fixed
 * literals.
 */
package app.checkupdate.config;

public final class CheckUpdateConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.wellara.gaia.checkupdate";
    public static final String BUILD_TYPE = "release";
    public static final String API_FLAVOR = "apiPublic";
    public static final int PLATFORM_ID = 1;
    public static final String VERSION_NAME = "0.1.7";
    public static final String USER_AGENT = "Roman0.1.7_Android";
    public static final int API_VERSION = 1;
    public static final String SERVICE_INFO_URL = app.config2.AppConfig.SERVICE_INFO_URL;
    public static final String BUILD_NUMBER = "202012221653";
    public static final int TIMEOUT_MS = 130000;
}
