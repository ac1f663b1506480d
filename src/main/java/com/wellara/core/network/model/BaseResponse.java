/*
 * Holds the target entity type for a response and parses body text into it; parserBody reports
 * success only when parsing yields a non-null entity.
 */
package com.wellara.core.network.model;

import app.json.JsonUtils;

import org.json.JSONObject;

public class BaseResponse<E> {
    public Class<E> mEntityClass;
    public E resultEntity;

    public BaseResponse(Class<E> entityClass) {
        this.mEntityClass = entityClass;
    }


    public E getResultEntity() {
        return resultEntity;
    }

    public boolean parserBody(String bodyStr, JSONObject bodyJsonObj) {
        resultEntity = JsonUtils.fromJson(bodyStr, mEntityClass);
        return resultEntity != null;
    }
}
