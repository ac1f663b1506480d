/*
 * Static entry points that turn an IParamEntity request description plus a response container into
 * an rx Observable. Each method hands its arguments straight on. Most build a NetworkClient from
 * AppEnv's context and call requestTypedEntity, fetchTypedEntity or
 * requestTypedEntityWithInterceptor on it, while executeNvwa goes through HttpWorkerWrapper.get.
 * The type byte, callback and download listener are forwarded unchanged. The class has no fields,
 * so nothing is shared between calls.
 */
package app.common.result;

import app.net.http2.DownloadListener;
import app.net.http2.NetworkClient;
import app.net.http2.ResultCallback;
import app.util3.AppEnv;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.obronix.common.network.api.HttpWorkerWrapper;
import com.obronix.common.network.api.RspNvwaDefault;

import androidx.annotation.NonNull;

import network.response.BaseResponse2;

import rx.Observable;

/**
 * 请求辅助类
 */

public class RequestHelper {

    /**
     * Every helper here builds a new NetworkClient from the application context on each call.
     * None of them keeps a client between requests.
     */
    public static <T extends BaseResponse2> Observable<T> execute(@NonNull IParamEntity entity, @NonNull T container, byte type) {
        // Calls requestTypedEntity with a null callback. executeNvwaCallback reaches the same
        // method but forwards a caller-supplied callback.
        return NetworkClient.create(AppEnv.getContext()).requestTypedEntity(entity, container, null, type);
    }

    public static <T extends BaseResponse2> Observable<T> executeRaw(@NonNull IParamEntity entity, @NonNull T container, byte type) {
        // Takes the same arguments as execute but routes to fetchTypedEntity. executeWithCallback,
        // executeRawNvwa and executeDefault also end up in fetchTypedEntity.
        return NetworkClient.create(AppEnv.getContext()).fetchTypedEntity(entity, container, null, type);
    }


    /**
     * This is the only helper that does not use NetworkClient. It goes through
     * HttpWorkerWrapper, passing no callback.
     */
    public static <E> Observable<RspNvwaDefault<E>> executeNvwa(@NonNull IParamEntity entity, @NonNull RspNvwaDefault<E> container, byte type) {
        return HttpWorkerWrapper.get(entity, container, null, type);
    }

    public static <E> Observable<RspNvwaDefault<E>> executeRawNvwa(@NonNull IParamEntity entity, @NonNull RspNvwaDefault<E> container, ResultCallback<RspNvwaDefault<E>> callback, byte type) {
        // Unlike executeNvwa, this variant uses NetworkClient.fetchTypedEntity and forwards the
        // caller's callback.
        return NetworkClient.create(AppEnv.getContext()).fetchTypedEntity(entity, container, callback, type);
    }

    public static <E> Observable<RspNvwaDefault<E>> executeNvwaCallback(@NonNull IParamEntity entity, @NonNull RspNvwaDefault<E> container, ResultCallback<RspNvwaDefault<E>> callback, byte type) {
        return NetworkClient.create(AppEnv.getContext()).requestTypedEntity(entity, container, callback, type);
    }

    public static <T extends BaseResponse2> Observable<T> executeWithHandler(@NonNull IParamEntity entity, @NonNull T container, DownloadListener downloadListner) {
        // This is the one helper with no type byte. The listener goes to
        // requestTypedEntityWithInterceptor and the callback slot is null.
        return NetworkClient.create(AppEnv.getContext()).requestTypedEntityWithInterceptor(entity, container, null, downloadListner);
    }

    public static <T extends BaseResponse2> Observable<T> executeWithCallback(@NonNull IParamEntity entity, @NonNull T container, ResultCallback<T> callback, byte type) {
        return NetworkClient.create(AppEnv.getContext()).fetchTypedEntity(entity, container, callback, type);
    }


    /**
     * Passes a null callback and cache policy 0 (no cache).
     */
    public static <T extends BaseResponse2> Observable<T> executeDefault(@NonNull IParamEntity entity, @NonNull T container) {
        // Behaves exactly like executeWithCallback(entity, container, null, (byte) 0).
        return NetworkClient.create(AppEnv.getContext()).fetchTypedEntity(entity, container, null, (byte) 0);
    }


}
