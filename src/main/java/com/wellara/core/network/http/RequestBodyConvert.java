/*
 * Builds OkHttp request bodies from request parameters in four ways. It can send a single raw byte
 * array as plain text, build form fields from a serialized request object plus its reqBody map,
 * serialize reqBody as a JSON body, or serialize any map to JSON text under a plain-text type.
 * Each method is static and independent, and no state is kept between calls.
 */
package com.wellara.core.network.http;

import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.utils.NetworkLogger;

import app.json.JsonUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBodyConvert {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType TEXT_ONLY = MediaType.parse("text/plain");


    /*
     * 以字节流的形式传输数据，将参数放置到了 body
     * */
    public static RequestBody convertForByte(Map<String, Object> anyParam) {
        // Stays empty when the map has no entries, so an empty map produces a zero-length body.
        byte[] param = {};
        Iterator iterator = anyParam.keySet().iterator();
        // At most one entry is allowed, and its value must be a byte[], or the cast below throws
        // ClassCastException.
        if (anyParam.size() > 1) {
            throw new IllegalArgumentException("byteParam只能存在唯一一个byte[]参数");
        }
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            param = (byte[]) anyParam.get(key);
        }
        return RequestBody.create(TEXT, param);
    }

    /*
    * 1、将 BaseRequest 对象序列化后的字段放置到 form-data
    * 2、将添加到 reqBody 的参数放置到 form-data
    * */
    public static RequestBody convertForForm(BaseRequest baseRequest) {
        FormBody.Builder builder = new FormBody.Builder();
        // The whole request object is serialized first, so each top-level JSON field becomes a
        // form field; a JSONException is only printed, and the reqBody entries are still added
        // afterwards.
        String entityJsonString = JsonUtils.toJson(baseRequest);

        NetworkLogger.d(entityJsonString);
        try {
            JSONObject reqBodyJsonObj = new JSONObject(entityJsonString);
            Iterator<String> reqBodyJsonObjKeySet = reqBodyJsonObj.keys();
            while (reqBodyJsonObjKeySet.hasNext()) {
                String key = reqBodyJsonObjKeySet.next();
                builder.add(key, reqBodyJsonObj.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (baseRequest.reqBody != null) {
            Set<String> reqBodyKeySet = baseRequest.reqBody.keySet();
            for (String key : reqBodyKeySet) {
                // Added after the serialized fields, so a key present in both appears twice in the
                // form; each value is sent as its toString() text.
                builder.add(key, baseRequest.reqBody.get(key).toString());
            }
        }

        return builder.build();
    }


    public static RequestBody convertForJSON(BaseRequest baseRequest) {
        String jsonStr = "";
        // A null or empty reqBody yields a zero-length body that is still labeled with the JSON
        // media type.
        if (baseRequest.reqBody != null && baseRequest.reqBody.size() > 0) {
            jsonStr = JsonUtils.toJson(baseRequest.reqBody);
        }
        return RequestBody.create(JSON, jsonStr);
    }


    public static RequestBody mapForBody(Map<String, Object> anyParam) {
        String jsonStr = "";
        // Follows the same empty-map rule as convertForJSON, but labels the JSON text as
        // text/plain with a charset.
        if (anyParam.size() > 0) {
            jsonStr = JsonUtils.toJson(anyParam);
        }
        return RequestBody.create(TEXT, jsonStr);
    }
}
