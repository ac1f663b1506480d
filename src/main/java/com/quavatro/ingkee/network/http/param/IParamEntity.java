/*
 * Contract for request parameter holders whose setters return a ParamEntity so calls can chain; it
 * extends Serializable so implementations can be serialized.
 */
package com.quavatro.ingkee.network.http.param;

import app.net.request.ApiRequest;

import java.io.Serializable;
import java.util.LinkedHashMap;

public interface IParamEntity extends Serializable {

    ParamEntity builder(ApiRequest builder);

    ApiRequest getBuilder();

    ParamEntity headers(LinkedHashMap headers);

    ParamEntity requestUrl(String requestUrl);

}
