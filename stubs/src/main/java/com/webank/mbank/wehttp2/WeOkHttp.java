/*
 * Stand-in for the WeBank HTTP library's client (com.webank.mbank.wehttp2), not served: holds the
 * base URL the SDK's config names. The stand-in's requests (WeReq) are addressed through the
 * replacement server's service table, so the base URL is only kept.
 */
package com.webank.mbank.wehttp2;

public class WeOkHttp {
    /** The client's settings. */
    public static class Config {
        private String baseUrl;

        public Config baseUrl(String url) {
            baseUrl = url;
            return this;
        }
    }

    private final Config config = new Config();

    public Config config() {
        return config;
    }
}
