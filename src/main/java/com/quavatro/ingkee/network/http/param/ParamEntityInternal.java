/*
 * Adds string parameters to ParamEntity, plus a RequestConfig that says where and how a request is
 * sent: a URL or URL key, caching with an expiry, a priority, and which parameters to include or
 * exclude.
 */
package com.quavatro.ingkee.network.http.param;

import com.quavatro.ingkee.network.http.priority.Priority;

import app.net.request.ApiRequest;

import java.util.Map;

public class ParamEntityInternal extends ParamEntity {

    public Map<String, String> paramsMap;
    public RequestConfig path;

    public static class RequestConfig {
        public boolean useCache;
        public String url;
        public String urlKey;
        /**
         * Default expiry is ten minutes: 10 * 60 * 1000 = 600000 ms.
         */
        public long cacheExpireMillis = 10 * 60 * 1000;
        public Priority priority = Priority.NORMAL;
        public ApiRequest builder;

        public String[] includeParams;
        public String[] excludeParams;
    }

}
