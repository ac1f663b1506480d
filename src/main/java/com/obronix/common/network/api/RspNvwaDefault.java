/*
 * A response holder that decides success from a JSON reply and turns its payload into an E with
 * Gson. isSuccess(JSONObject) first looks for a jump object and hands a non-empty jump URL to the
 * global HttpInterceptor. It then reads dm_error and error_msg and reports both to the
 * interceptor. parserBody fills resultEntity from the data object when there is one, otherwise
 * from the whole reply.
 */
package com.obronix.common.network.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavatro.ingkee.network.http.responser.BaseInkeResponser;

import androidx.annotation.Nullable;

import app.service.ServiceLocator;
import app.network.json.BooleanDeserializer;

import org.json.JSONObject;

public class RspNvwaDefault<E> extends BaseInkeResponser {
    public static final String TAG = "RspNvwaDefault";
    public final int JUMP_CODE = 302;
    public final String KEY_DATA = "data";
    public final String KEY_JUMP = "jump";
    public Gson gson;
    public E resultEntity;
    public Class<E> mEntityClass;

    public JumpEntity jumpEntity;

    public RspNvwaDefault(Class<E> clazz) {
        this.mEntityClass = clazz;
        BooleanDeserializer booleanDeserializer = new BooleanDeserializer();
        // BooleanDeserializer is registered for both Boolean and boolean, so fields of either type
        // in E are read through it.
        gson = new GsonBuilder().registerTypeAdapter(Boolean.class, booleanDeserializer).registerTypeAdapter(boolean.class, booleanDeserializer).create();
    }


    @Override
    public String getErrorMessage() {
        // An errorCode of -1 that has a non-empty base message is shown as a generic "check the
        // network" text instead of that message.
        if (errorCode == -1 && !TextUtils.isEmpty(super.getErrorMessage())) {
            return "请检查网络后重试";
        }
        return super.getErrorMessage();
    }


    @Nullable
    public E getResultEntity() {
        return resultEntity;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public boolean isSuccess(JSONObject response) {
        if (response != null) {

            if (response.has(KEY_JUMP)) {
                JSONObject jump = response.optJSONObject(KEY_JUMP);
                if (jump != null) {
                    // The jump block uses a plain Gson, not the configured field, so the custom
                    // boolean handling does not apply to JumpEntity.
                    jumpEntity = new Gson().fromJson(jump.toString(), JumpEntity.class);
                }
            }

            // jumpEntity is a field, so a value parsed from an earlier reply is still present here
            // when the current reply has no jump object.
            if (jumpEntity != null && !jumpEntity.url.isEmpty()) {
                HttpInterceptor inkeInterceptor = ServiceLocator.getInstance().getService(NvwaNetworkService.class).getHttpInterceptor();
                if (inkeInterceptor != null) {
                    inkeInterceptor.excuteGlobalDialog(jumpEntity);
                }
            }
        }
        if (response == null) {
            return false;
        }
        // Reached only with a non-null response. A missing dm_error counts as 0,
        // i.e. success.
        errorCode = response.optInt("dm_error", 0);
        // Falls back to a generic "unstable network" message when error_msg is absent.
        errorMessage = response.optString("error_msg", "网络不稳定，请重试");
        HttpInterceptor httpInterceptor = ServiceLocator.getInstance().getService(NvwaNetworkService.class).getHttpInterceptor();
        if (httpInterceptor != null) {
            // The interceptor sees every code, including 0 on success.
            httpInterceptor.excute(errorCode, errorMessage);
        }

        return errorCode == 0;
    }


    @Override
    public boolean parserBody(String response, JSONObject responseObj) {

        //兼容当数据既有data中又有在第一层的情况
        // An object data is the entity; any other data (a list, null) is read from the whole reply.
        if (responseObj.optJSONObject(KEY_DATA) != null) {
            JSONObject dataObject = responseObj.optJSONObject(KEY_DATA);
            resultEntity = gson.fromJson(dataObject.toString(), mEntityClass);
        } else {
            resultEntity = gson.fromJson(response, mEntityClass);
        }

        // Success here means only that Gson produced an object; for example, an empty response
        // string gives null and so false.
        return resultEntity != null;
    }


    public void setResultEntity(E resultEntity) {
        this.resultEntity = resultEntity;
    }

}
