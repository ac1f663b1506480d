/*
 * Holds a raw byte payload and a target URL in public fields. Every interface method here returns
 * null and stores nothing, so values reach this class only through those fields.
 */
package com.quavatro.ingkee.network.http.param;

import app.net.request.ApiRequest;

import java.util.LinkedHashMap;

@SuppressWarnings("rawtypes")
public class ParamByteEntity implements IParamEntity {

    public byte[] bytes;
    public String requestUrl;

    @Override
    public ParamEntity builder(ApiRequest builder) {
        return null;
    }

    @Override
    public ApiRequest getBuilder() {
        return null;
    }

    @Override
    public ParamEntity headers(LinkedHashMap headers) {
        return null;
    }

    @Override
    public ParamEntity requestUrl(String requestUrl) {
        return null;
    }
}
