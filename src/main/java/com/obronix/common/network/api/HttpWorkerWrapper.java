/*
 * Static helpers that turn a parameter entity and a response holder into an RxJava Observable.
 * Each one hands both to the NetworkClient returned by NetworkClient.create, using the application
 * context from NetworkContextHolder. The get overloads go through requestTypedEntity and the plain
 * post overloads through fetchTypedEntity; the put and post variants with a DownloadListener use
 * the interceptor calls. The postFormData to postArray family first attaches a fresh
 * NvwaURLBuilder with a fixed request-type byte to the entity, then fetches.
 * asynchronousDoObservable schedules a returned Observable and binds a subscriber, and downLoad
 * returns an OkHttp Call instead of an Observable.
 */
package com.obronix.common.network.api;

import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.responser.RspInkeDefault;

import androidx.annotation.NonNull;

import app.net.request.BaseRequest2;
import app.net.http2.DownloadListener;
import app.net.http2.NetworkClient;
import app.net.http2.ResultCallback;
import network.response.BaseResponse2;

import okhttp3.Call;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

import app.network.NetworkContextHolder;

public class HttpWorkerWrapper {

    /***
     * 异步执行
     *
     * */
    public static <T> Subscription asynchronousDoObservable(Observable<T> observable, DefaultSubscriber<T> subscriber) {

        // Work is subscribed on the Schedulers.io() pool and results delivered on the Android main
        // thread, so the subscriber may touch UI but must not block.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes requestType straight through as the last argument of requestTypedEntity; no
     * NvwaURLBuilder is attached to the entity here, unlike the post* helpers further down.
     */
    public static <T extends BaseResponse2> Observable<T> get(
            @NonNull final IParamEntity entity,
            @NonNull final T rspEntity,
            final ResultCallback<T> callback,
            byte requestType) {
        return NetworkClient.create(NetworkContextHolder.getAppContext()).requestTypedEntity(entity, rspEntity, callback, requestType);
    }


    public static <T extends BaseResponse2> Observable<T> post(@NonNull final IParamEntity entity, @NonNull final T rspEntity, final ResultCallback<T> callback, byte requestType) {
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspEntity, callback, requestType);
    }

    /**
     * Despite the name, this calls fetchTypedEntityWithInterceptor, the same family the post
     * overloads use, while the post overload that takes a DownloadListener calls
     * requestTypedEntityWithInterceptor.
     */
    public static <T extends BaseResponse2> Observable<T> put(@NonNull final IParamEntity entity, @NonNull final T rspEntity, final ResultCallback<T> callback, DownloadListener listener) {
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntityWithInterceptor(entity, rspEntity, callback, listener);
    }


    /**
     * Shorthand for the four-argument post with requestType fixed at (byte) 0, which is also the
     * request type a new NvwaURLBuilder starts with.
     */
    public static <T extends BaseResponse2> Observable<T> post(@NonNull final IParamEntity entity, @NonNull final T rspEntity, final ResultCallback<T> callback) {
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspEntity, callback, (byte) 0);
    }

    public static <T extends BaseResponse2> Observable<T> post(@NonNull final IParamEntity entity, @NonNull final T rspEntity, final ResultCallback<T> callback, DownloadListener listener) {
        return NetworkClient.create(NetworkContextHolder.getAppContext()).requestTypedEntityWithInterceptor(entity, rspEntity, callback, listener);
    }


    /**
     * The only instance method, so callers need a HttpWorkerWrapper object; it returns the Call
     * that createCall builds from url, path and listener, leaving the caller holding that handle.
     */
    public Call downLoad(String url, String path, DownloadListener listener) {
        Call call = NetworkClient.create(NetworkContextHolder.getAppContext()).createCall(url, path, listener);
        return call;
    }

    /**
     * Same delegation as the generic get above, typed for RspInkeDefault holders and a callback of
     * the matching type.
     */
    public static <E> Observable<RspInkeDefault<E>> get(
            @NonNull final IParamEntity entity,
            @NonNull final RspInkeDefault<E> rspEntity,
            final ResultCallback<RspInkeDefault<E>> callback,
            byte requestType) {
        return NetworkClient.create(NetworkContextHolder.getAppContext()).requestTypedEntity(entity, rspEntity, callback, requestType);
    }


    /**
     * Post请求
     *
     * @param entity           消息实体
     * @param rspNvwaDefault   rsp实体
     * @param resultCallback   请求回调
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postFormData(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        /**
         * 指定为form表单提交
         *
         */
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // The request-type byte is the only difference between the post* helpers from here down:
        // postFormData 2, postJson 1, postJsonString 6, postEmptyBody 7, postStream 3, postByte 4,
        // postArray 5.
        headInterceptor.setRequestType((byte) 2);
        // The builder is given to the entity before the fetch below; swapping these two steps
        // would start the fetch before the entity has this builder and its request type.
        entity.builder(headInterceptor);
        // cachePolicyType goes into the same fourth slot that the plain post overloads fill with
        // requestType.
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }

    /**
     * Post请求
     *
     * @param entity
     * @param rspNvwaDefault
     * @param resultCallback
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postJson(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // Same three steps as postFormData, with request type 1.
        headInterceptor.setRequestType((byte) 1);
        entity.builder(headInterceptor);
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }

    /**
     * Post请求
     *
     * @param entity
     * @param rspNvwaDefault
     * @param resultCallback
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postJsonString(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // Same three steps as postFormData, with request type 6.
        headInterceptor.setRequestType((byte) 6);
        entity.builder(headInterceptor);
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }

    /**
     * Post请求
     *
     * @param entity           消息实体
     * @param rspNvwaDefault   rsp实体
     * @param resultCallback   请求回调
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postEmptyBody(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // Same three steps as postFormData, with request type 7.
        headInterceptor.setRequestType((byte) 7);
        entity.builder(headInterceptor);
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }

    /**
     * Post请求
     *
     * @param entity
     * @param rspNvwaDefault
     * @param resultCallback
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postStream(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // Same three steps as postFormData, with request type 3.
        headInterceptor.setRequestType((byte) 3);
        entity.builder(headInterceptor);
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }


    /**
     * Post请求
     *
     * @param entity           消息实体
     * @param rspNvwaDefault   rsp实体
     * @param resultCallback   请求回调
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postByte(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // Same three steps as postFormData, with request type 4.
        headInterceptor.setRequestType((byte) 4);
        entity.builder(headInterceptor);
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }


    /**
     * Post请求
     *
     * @param entity           消息实体
     * @param rspNvwaDefault   rsp实体
     * @param resultCallback   请求回调
     * @param cachePolicyType
     * @return
     */
    public static <E> Observable<RspInkeDefault<E>> postArray(IParamEntity entity, RspInkeDefault<E> rspNvwaDefault, ResultCallback<RspInkeDefault<E>> resultCallback, byte cachePolicyType) {
        BaseRequest2 headInterceptor = new NvwaURLBuilder();
        // Same three steps as postFormData, with request type 5.
        headInterceptor.setRequestType((byte) 5);
        entity.builder(headInterceptor);
        return NetworkClient.create(NetworkContextHolder.getAppContext()).fetchTypedEntity(entity, rspNvwaDefault, resultCallback, cachePolicyType);
    }

}
