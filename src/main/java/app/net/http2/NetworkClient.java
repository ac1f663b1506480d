/*
 * Builds and runs HTTP requests as RxJava 1 streams, optionally combined with a response cache.
 * Every fetch and request variant ends in executeEntity, which stores the cache policy and
 * interceptor on the instance. It then builds a pipeline: map the entity to an ApiRequest, drop
 * unparseable ones, send through sendRequest, turn errors into a failed response, notify the
 * global listener, then switch to the main thread for the callback. sendRequest combines
 * loadCached and buildRequestCall according to cachePolicy, and ResultTransformer maps each raw
 * CachedResponse into the caller's response, saving successful network results with saveCache.
 */
package app.net.http2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntityInternal;
import com.quavatro.ingkee.network.http.priority.Priority;
import com.quavatro.ingkee.network.http.responser.RspInkeDefault;

import java.util.Map;

import network.upload.RequestBodyFactory;
import app.cache.db.ResponseCache;
import network.response.BaseResponse2;
import app.net.request.ApiRequest;
import app.net.request.BaseRequest2;
import app.net.request.RequestFactory;
import app.net.request.UrlBuilder;

import okhttp3.Call;
import okhttp3.RequestBody;

import rx.Observable;

public final class NetworkClient {

    /**
     * Single listener shared by every NetworkClient instance; GlobalListenerAction reads it for
     * each result, and setListener replaces it.
     */
    public static ResultListener listener;
    public final String tag = NetworkClient.class.getSimpleName();

    public static ResultListener getListener() {
        return listener;
    }

    /**
     * These static accessors let the helper classes in this package reach the client's state and
     * its private methods.
     */
    public static byte getCachePolicy(NetworkClient client) {
        return client.cachePolicy;
    }

    public static DownloadListener getInterceptor(NetworkClient client) {
        return client.interceptor;
    }

    public static Observable sendWithListener(NetworkClient client, ApiRequest request, BaseResponse2 response) {
        return client.sendRequest(request, response);
    }

    public static void storeCache(NetworkClient client, BaseResponse2 response, ApiRequest request, String jsonData) {
        client.saveCache(response, request, jsonData);
    }

    public static CachedResponse readCache(NetworkClient client, String cacheKey) {
        return client.loadCacheEntry(cacheKey);
    }

    public interface ResultListener {
        /**
         * 所有网络请求结果
         */
        void onResult(BaseResponse2 response);
    }

    /**
     * Cache policy of the latest executeEntity call: 0 means network only, 1 merges cache and
     * network, 2 tries the network with the cache as fallback, and 3 takes the first fresh item
     * from cache, then network. sendRequest reads it when the pipeline runs.
     */
    public byte cachePolicy;

    public static void setListener(ResultListener listener) {
        NetworkClient.listener = listener;
    }

    public Context context;

    /**
     * 内置 Http 请求方式
     */
    public byte requestMode;
    /**
     * Request modes: 0 sends a GET with every param in the URL, while 1 and 2 build a body from
     * the params and POST it.
     */
    public final byte MODE_PLAIN = 0;
    public final byte MODE_BODY = 1;
    public final byte MODE_FORM = 2;

    /**
     * Optional wrapper for request bodies and receiver of failure notices from ErrorHandler. Each
     * executeEntity call overwrites it, and it is null when none is given.
     */
    public DownloadListener interceptor;

    /**
     * Builds a new client on each call. The lock only serializes creation, and only the static
     * listener is shared between clients.
     */
    public static synchronized NetworkClient create(Context context) {
        NetworkClient client = new NetworkClient(context);
        return client;
    }

    public NetworkClient(Context context) {
        this.context = context;
    }

    public <E> Observable<RspInkeDefault<E>> fetchDefault(String path, RspInkeDefault<E> rsp) {
        return fetchWithRequest(path, rsp, new BaseRequest2());
    }

    /**
     * Parameters are parsed out of the path itself, then the call goes through fetchWithPriority
     * with normal priority and cache policy 0.
     */
    public <E> Observable<RspInkeDefault<E>> fetchWithRequest(String path, RspInkeDefault<E> rsp, ApiRequest request) {
        Map<String, String> map = UrlBuilder.parseParams(path);
        return fetchWithPriority(path, map, Priority.NORMAL, rsp, request);
    }

    public <E> Observable<RspInkeDefault<E>> fetchByPath(String path, RspInkeDefault<E> rsp) {
        return fetchByPathWithRequest(path, rsp, new BaseRequest2());
    }

    public <E> Observable<RspInkeDefault<E>> fetchByPathWithRequest(String path, RspInkeDefault<E> rsp, ApiRequest request) {
        return fetchByPathWithPriority(path, null, Priority.NORMAL, rsp, request);
    }

    /**
     * Wraps the params and a path from RequestFactory.buildPath into a ParamEntityInternal and
     * sends it through fetchEntity, which switches to body mode.
     */
    public <E> Observable<RspInkeDefault<E>> fetchByPathWithPriority(String path, Map<String, String> params, Priority priority, RspInkeDefault<E> rsp, ApiRequest request) {
        ParamEntityInternal entity = new ParamEntityInternal();
        entity.paramsMap = params;
        entity.path = RequestFactory.buildPath(path, priority, request);
        return fetchEntity(entity, rsp);
    }

    public <E> Observable<RspInkeDefault<E>> fetchByPathWithParams(String path, Map<String, String> params, RspInkeDefault<E> rsp) {
        return fetchByPathWithPriority(path, params, Priority.NORMAL, rsp, new BaseRequest2());
    }

    public <E> Observable<RspInkeDefault<E>> fetchWithParams(String path, Map<String, String> params, RspInkeDefault<E> rsp) {
        return fetchWithPriority(path, params, Priority.NORMAL, rsp, new BaseRequest2());
    }

    public <E> Observable<RspInkeDefault<E>> fetchWithPriority(String path, Map<String, String> params, Priority priority, RspInkeDefault<E> rsp, ApiRequest request) {
        return fetchWithPriorityAndPolicy(path, params, priority, (byte) 0, rsp, request);
    }

    /**
     * Does not assign requestMode, so the mode in force is whatever the field already holds (0 on
     * a new client). No callback or interceptor is passed.
     */
    public <E> Observable<RspInkeDefault<E>> fetchWithPriorityAndPolicy(String path, Map<String, String> params, Priority priority, byte cachePolicy, RspInkeDefault<E> rsp, ApiRequest request) {
        ParamEntityInternal entity = new ParamEntityInternal();
        entity.paramsMap = params;
        entity.path = RequestFactory.buildPath(path, priority, request);
        return executeEntity(entity, rsp, null, null, cachePolicy);
    }

    /**
     * request with entity param
     *
     * @param entity param entity
     * @param rsp    result class
     * @param <E>    the type of data
     * @return result
     */
    public <E> Observable<RspInkeDefault<E>> fetchEntity(IParamEntity entity, RspInkeDefault<E> rsp) {
        return fetchEntityWithCallback(entity, rsp, null);
    }

    public <E> Observable<RspInkeDefault<E>> fetchEntityWithCallback(IParamEntity entity, RspInkeDefault<E> rsp, ResultCallback<RspInkeDefault<E>> callback) {
        return fetchEntityWithPolicy(entity, rsp, callback, (byte) 0);
    }

    public <E> Observable<RspInkeDefault<E>> fetchEntityWithPolicy(IParamEntity entity, RspInkeDefault<E> rsp, ResultCallback<RspInkeDefault<E>> callback, byte cachePolicy) {
        requestMode = 1;
        return executeEntity(entity, rsp, callback, null, cachePolicy);
    }

    /**
     * 执行最终的请求
     * <p>
     * 请求最终都会转化为此种类型的数据
     */
    public <T extends BaseResponse2> Observable<T> executeEntity(final IParamEntity entity, final T response, final ResultCallback<T> callback, DownloadListener interceptor, byte cachePolicy) {
        // sendRequest, buildRequestCall and ResponseMapper read these fields when the io work
        // runs, not at this call, so they must be set before subscription.
        this.cachePolicy = cachePolicy;
        this.interceptor = interceptor;
        // Attaches the entity to the response object that every later step fills in and emits.
        response.setParamEntity(entity);
        // The stream is cold, so nothing is sent until it is subscribed. If ParseSuccessFilter
        // drops the request, the stream completes with no item. Any error upstream of
        // onErrorReturn becomes ErrorHandler's failed response, so subscribers see a response
        // instead of onError.
        return Observable.just(entity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new ParamEntityMapper(this))
                .filter(new ParseSuccessFilter(NetworkClient.this))
                .flatMap((rx.functions.Func1) new RequestSender(NetworkClient.this, response))
                .onErrorReturn(new ErrorHandler(this, response))
                .doOnNext(new GlobalListenerAction(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new ResponseCallbackAction(this, callback));
    }

    /**
     * 请求成功时写入缓存
     */
    private <T extends BaseResponse2> void saveCache(T response, ApiRequest request, String jsonData) {
        // Empty or null JSON and unsuccessful responses are never cached. Any exception from
        // encoding or storage is logged and swallowed, so a cache failure does not fail the
        // request.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                if (response.isSuccess()) {
                    // Stored with its time, in the form loadCacheEntry decodes.
                    ResponseCache.put(request.getCacheKey(), CacheCodec.encodeCache(jsonData));
                }
            } catch (Exception e) {
                Log.e(tag, "saveCache: " + e.getMessage());
            }
        }
    }

    // 根据缓存策略组合缓存与网络请求
    private <T extends BaseResponse2> Observable<T> sendRequest(ApiRequest request, T response) {
        // Policy 1 merges both sources, so a cache hit and the network result can each emit, in
        // whichever order they arrive.
        if (1 == this.cachePolicy) {
            return Observable.merge(loadCached(request), buildRequestCall(request))
                    .compose(this.resultTransformer(response, request));
        } else if (2 == this.cachePolicy) {
            // Policy 2 subscribes to the network first and reads the cache only if no network item
            // passes SuccessOrCacheFilter; takeFirst stops at the first accepted item.
            return Observable.concat(buildRequestCall(request), loadCached(request))
                    .compose(this.resultTransformer(response, request))
                    .takeFirst(new SuccessOrCacheFilter(NetworkClient.this));
        } else if (3 == this.cachePolicy) {
            // Policy 3 tries the cache first, and items from either source must pass
            // CacheFreshFilter. If none passes, first() signals NoSuchElementException, which
            // ErrorHandler turns into a failed response.
            return Observable.concat(loadCached(request), buildRequestCall(request))
                    .first(new CacheFreshFilter(NetworkClient.this, request))
                    .compose(this.resultTransformer(response, request));
        } else {
            // Policy 0, and any value not matched above, uses the network only.
            return buildRequestCall(request)
                    .compose(this.resultTransformer(response, request));
        }
    }

    @Deprecated
    public <T extends BaseResponse2> Observable<T> requestTypedEntity(IParamEntity entity, final T response, final ResultCallback<T> callback, byte cachePolicy) {
        this.requestMode = MODE_PLAIN;
        return executeEntity(entity, response, callback, null, cachePolicy);
    }

    public <E> Observable<RspInkeDefault<E>> requestEntity(IParamEntity entity, RspInkeDefault<E> rsp) {
        return requestEntityWithCallback(entity, rsp, null);
    }

    public <E> Observable<RspInkeDefault<E>> requestEntityWithCallback(IParamEntity entity, RspInkeDefault<E> response, ResultCallback<RspInkeDefault<E>> callback) {
        return requestEntityWithCallbackPolicy(entity, response, callback, (byte) 0);
    }

    public <E> Observable<RspInkeDefault<E>> requestEntityWithCallbackPolicy(IParamEntity entity, RspInkeDefault<E> response, ResultCallback<RspInkeDefault<E>> callback, byte cachePolicy) {
        requestMode = MODE_PLAIN;
        return executeEntity(entity, response, callback, null, cachePolicy);
    }

    /**
     * Body mode with an interceptor that wraps the request body in buildRequestCall.
     */
    public <E> Observable<RspInkeDefault<E>> requestEntityWithInterceptor(IParamEntity entity, RspInkeDefault<E> response, ResultCallback<RspInkeDefault<E>> callback, DownloadListener interceptor, byte cachePolicy) {
        requestMode = MODE_BODY;
        return executeEntity(entity, response, callback, interceptor, cachePolicy);
    }

    @Deprecated
    public <T extends BaseResponse2> Observable<T> fetchTypedEntity(IParamEntity entity, T response, ResultCallback<T> callback, byte cachePolicy) {
        requestMode = MODE_BODY;
        return executeEntity(entity, response, callback, null, cachePolicy);
    }

    public <T extends BaseResponse2> Observable<T> fetchTypedEntityWithInterceptor(IParamEntity entity, T response, ResultCallback<T> callback, DownloadListener interceptor) {
        // Form mode posts the same way as MODE_BODY but logs under this class's tag; the cache
        // policy is fixed at 0.
        requestMode = MODE_FORM;
        return executeEntity(entity, response, callback, interceptor, (byte) 0);
    }

    public <T extends BaseResponse2> Observable<T> requestTypedEntityWithInterceptor(IParamEntity entity, T response, ResultCallback<T> callback, DownloadListener interceptor) {
        requestMode = MODE_BODY;
        return executeEntity(entity, response, callback, interceptor, (byte) 0);
    }

    /**
     * 根据请求模式构建网络请求
     */
    private <T extends BaseResponse2> Observable<CachedResponse> buildRequestCall(ApiRequest entity) {
        // body stays null in plain mode and for any request type outside 0 to 7.
        RequestBody body = null;
        // Maps getReqType to a body builder: 0 text, 1 JSON, 2 multipart, 3 file, 4 bytes, 5 JSON
        // array, 6 string, 7 empty body.
        if (0 != requestMode) {
            if (1 == entity.getReqType()) {
                body = RequestBodyConverter.createJsonBody(entity.getParams());
            } else if (0 == entity.getReqType()) {
                body = RequestBodyConverter.createTextBody(entity.getParams());
            } else if (2 == entity.getReqType()) {
                body = RequestBodyConverter.createMultipartBody(entity.getParams());
            } else if (3 == entity.getReqType()) {
                body = RequestBodyConverter.createFileBody(entity.getParams());
            } else if (4 == entity.getReqType()) {
                body = RequestBodyConverter.createByteBody(entity.getParams());
            } else if (6 == entity.getReqType()) {
                body = RequestBodyConverter.createStringBody(entity.getParams());
            } else if (5 == entity.getReqType()) {
                body = RequestBodyConverter.createJsonArrayBody(entity.getParams());
            } else if (7 == entity.getReqType()) {
                body = new EmptyRequestBody(NetworkClient.this);
            }

            if (interceptor != null) {
                body = RequestBodyFactory.create(body, interceptor);
            }
        }

        if (MODE_PLAIN == requestMode) {
            // GET path: common params and request params all go into the URL, which is passed
            // through urlEncryption. A param named uid is only logged, and the request is still
            // sent.
            String path = UrlBuilder.getInstance().build(entity.getUrl(), entity.getCommonParams(), entity.getParams());
            if (entity.getParams().containsKey("uid")) {
                Log.e("InvalidReq", "Found invalid req : " + entity.getUrl());
            }
            return HttpRequests.get(entity.urlEncryption(path), entity.getHeaderMap(), entity.isReTry(), entity.getRetryStrategy(), entity.getPriority())
                    .subscribeOn(rx.schedulers.Schedulers.io());
        } else if (MODE_BODY == requestMode) {
            Log.d("IKNetwork", "call: body" + body.toString());
            // POST path: only common params go into the URL, and the request params travel in the
            // body built above.
            String path = UrlBuilder.getInstance().build(entity.getUrl(), entity.getCommonParams());
            return HttpRequests.post(entity.urlEncryption(path), body, entity.getHeaderMap(), entity.isReTry(), entity.getRetryStrategy(), entity.getPriority())
                    .subscribeOn(rx.schedulers.Schedulers.io());
        } else if (MODE_FORM == requestMode) {
            Log.d(tag, "call: body" + body.toString());
            String path = UrlBuilder.getInstance().build(entity.getUrl(), entity.getCommonParams());
            return HttpRequests.post(entity.urlEncryption(path), body, entity.getHeaderMap(), entity.isReTry(), entity.getRetryStrategy(), entity.getPriority())
                    .subscribeOn(rx.schedulers.Schedulers.io());
        } else {
            // Thrown inside the flatMap step, so it reaches ErrorHandler as a failed response
            // instead of surfacing to the caller.
            throw new IllegalArgumentException("不能识别的请求类型");
        }
    }

    private <T extends BaseResponse2> Observable.Transformer<CachedResponse, T> resultTransformer(T response, ApiRequest request) {
        return new ResultTransformer(NetworkClient.this, response, request);
    }

    private Observable<CachedResponse> loadCached(ApiRequest request) {
        // fromCallable defers the read until subscription, so under policy 2 the cache is read
        // only after the network result is rejected. A missing or empty entry yields no item.
        return Observable.fromCallable(new CacheReadTask(NetworkClient.this, request))
                .filter(new NonEmptyCacheFilter(NetworkClient.this));
    }

    /**
     * Decodes the stored text with CacheCodec and marks it stale. ResponseMapper uses that flag as
     * the response's cache mark and to avoid saving the entry again.
     */
    private CachedResponse loadCacheEntry(String cacheKey) {
        String logic = ResponseCache.get(cacheKey);
        CachedResponse cached = CacheCodec.decodeCache(logic);
        cached.stale = true;
        return cached;
    }

    public void clearCache() {
        ResponseCache.clear();
    }

    /**
     * Starts a download through HttpRequests.download, outside the request pipeline, cache and
     * listener of this client.
     */
    public Call createCall(String url, String content, DownloadListener name) {
        return HttpRequests.download(url, content, name);
    }
}
