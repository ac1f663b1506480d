/*
 * Mutable fluent holder for an ApiRequest, a request URL and a header map. Each setter stores its
 * argument as is and returns this, so calls chain in any order and a later call replaces an
 * earlier value.
 */
package com.quavatro.ingkee.network.http.param;

import app.net.request.ApiRequest;

import java.util.LinkedHashMap;

@SuppressWarnings("rawtypes")
public class ParamEntity implements IParamEntity {

    public ApiRequest builder;
    public String requestUrl;
    public LinkedHashMap headerMap;

    @Override
    public ParamEntity builder(ApiRequest builder) {
        this.builder = builder;
        return this;
    }

    @Override
    public ApiRequest getBuilder() {
        return this.builder;
    }

    @Override
    public ParamEntity headers(LinkedHashMap headers) {
        // Keeps the caller's map reference, so later changes to that map are seen here.
        this.headerMap = headers;
        return this;
    }

    @Override
    public ParamEntity requestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }
}
