/*
 * Typed responder that turns the whole reply text into an entityClass instance with JsonUtils and
 * keeps it in resultEntity. Body parsing counts as successful only when that yields a non-null
 * object.
 */
package com.quavatro.ingkee.network.http.responser;

import app.json.JsonUtils;

import org.json.JSONObject;

public class RspInkeDefault<E> extends BaseInkeResponser {
    public static final String TAG = "RspInkeDefault";
    public Class<E> entityClass;
    public E resultEntity;

    public RspInkeDefault(Class<E> clazz) {
        this.entityClass = clazz;
    }

    public E getResultEntity() {
        return resultEntity;
    }

    @Override
    public boolean parserBody(String intactResult, JSONObject rawResult) {
        // Parses intactResult rather than the JSONObject, so the entity is mapped from the full
        // reply.
        resultEntity = JsonUtils.fromJson(intactResult, entityClass);
        return resultEntity != null;
    }

}
