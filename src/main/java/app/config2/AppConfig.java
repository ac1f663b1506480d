package app.config2;

/**
 * Build constants for this module; TIMEOUT_MS is in milliseconds, so 130000 is 130 seconds.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.wellara.roman";
    public static final String BUILD_TYPE = "release";
    public static final String API_FLAVOR = "apiPublic";
    public static final int PLATFORM_ID = 1;
    public static final String VERSION_NAME = "0.1.7";
    public static final String USER_AGENT = "Roman0.1.7_Android";
    public static final int API_VERSION = 1;
    /** The service-info address; the system property roman.serviceinfo.url points it elsewhere. */
    public static final String SERVICE_INFO_URL = System.getProperty("roman.serviceinfo.url",
            "https://api.service.example/api/v1/base/serviceinfo/info");
    /** The API base address; the system property roman.base.url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("roman.base.url", "https://api.service.example");
    /** The log upload's token address; the system property roman.upload.token.url points it elsewhere. */
    public static final String UPLOAD_TOKEN_URL = System.getProperty("roman.upload.token.url",
            "http://upload.example/api/upload/token");
    public static final String BUILD_NUMBER = "202012221653";
    public static final int TIMEOUT_MS = 130000;
}
