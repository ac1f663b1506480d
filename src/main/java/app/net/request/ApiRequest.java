/*
 * parse is the single entry point. It resets the per-request state and fills url, params and
 * headerMap, either from a ParamEntityInternal's RequestConfig or from the entity's Endpoint
 * annotation and fields. It then derives cacheKey and parseSuccess. Subclasses supply parseParams
 * and parseUrlInterceptor, which parse calls partway through, and may override urlEncryption. The
 * atom params, retry flag, retry strategy and request type come only from setters and are
 * untouched by parse. The getters return the live maps themselves.
 */
package app.net.request;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntityInternal;
import com.quavatro.ingkee.network.http.priority.Priority;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.http2.ParamValidator;
import network.settings.DefaultSettings;
import network.settings.Settings2;

/**
 * Request builder of the in-house HTTP client (NetworkClient): {@link #parse} turns a parameter
 * entity into URL, query/body params, common (atom) params, headers, body type, retry and cache
 * settings. Subclasses decide how entity fields become params and how a URL key becomes a URL.
 */
public abstract class ApiRequest {

    /**
     * Names the endpoint of a parameter entity class: a literal {@link #url()} or a
     * {@link #urlKey()} that the builder resolves, and the builder class that sends it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Endpoint {
        /**
         * Used when it is not empty, and then it takes precedence over urlKey.
         */
        String url() default "";

        /**
         * Goes through parseUrlInterceptor only when url is empty; in that case the empty default
         * also reaches the interceptor.
         */
        String urlKey() default "";

        /**
         * RequestFactory creates this class through its no-argument constructor, so the class
         * needs one.
         */
        Class<? extends ApiRequest> builder() default BaseRequest2.class;
    }

    /**
     * Null until parse finds an endpoint; parseSuccess requires it to be non-empty.
     */
    protected String url;
    protected byte reqType;
    /**
     * LinkedHashMap keeps insertion order, which shows in cacheKey and in the order of the query.
     */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected final Map<String, String> atomParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headerMap = new LinkedHashMap<>();
    protected boolean reTry;
    /**
     * Stays DefaultSettings until setRetryStrategy replaces it; parse never changes it.
     */
    protected Settings2 retryStrategy = new DefaultSettings();
    protected Priority priority = Priority.NORMAL;
    protected boolean parseSuccess;
    protected String cacheKey;
    /**
     * Ten minutes in milliseconds (600000). A ParamEntityInternal's config overwrites it in parse;
     * an annotated entity keeps whatever value is already here.
     */
    protected long cacheTimeout = 10 * 60 * 1000;

    /** Puts the values of the entity's fields (by param name) into paramsMap. */
    public abstract void parseParams(Map<String, Field> fieldMap, IParamEntity paramEntity, Map<String, Object> paramsMap);

    /** Turns a URL key (or URL) into the URL that is requested. */
    public abstract String parseUrlInterceptor(String url);

    /**
     * Reads the entity: the endpoint from its {@link Endpoint} (or, for a ParamEntityInternal, its
     * path), its fields as params (checked by ParamValidator) and its headers. A failure leaves
     * {@link #isParseSuccess()} false, so the request is not sent.
     */
    public void parse(IParamEntity entity) {
        // The maps, the flag and url are reset, so a reused builder carries none of a previous
        // entity's params; priority and cacheTimeout are not reset here.
        params.clear();
        headerMap.clear();
        parseSuccess = false;
        url = null;
        try {
            // The internal path wins over any annotation; an internal entity with no path falls
            // through to the annotation branch.
            if (entity instanceof ParamEntityInternal && ((ParamEntityInternal) entity).path != null) {
                ParamEntityInternal internal = (ParamEntityInternal) entity;
                ParamEntityInternal.RequestConfig config = internal.path;
                // A literal url in the config skips parseUrlInterceptor entirely.
                url = config.url != null ? config.url : parseUrlInterceptor(config.urlKey);
                priority = config.priority;
                cacheTimeout = config.cacheExpireMillis;
                if (internal.paramsMap != null) {
                    // A null list means no filter: with include [a, b] and exclude [b], only key a
                    // is kept, and with both null every key passes.
                    List<String> include = config.includeParams == null ? null : Arrays.asList(config.includeParams);
                    List<String> exclude = config.excludeParams == null ? null : Arrays.asList(config.excludeParams);
                    for (Map.Entry<String, String> entry : internal.paramsMap.entrySet()) {
                        if ((include == null || include.contains(entry.getKey()))
                                && (exclude == null || !exclude.contains(entry.getKey()))) {
                            // Internal params are copied as given, without parseParams or
                            // ParamValidator.
                            params.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } else {
                // The annotation is read from the entity's own class; Endpoint is not @Inherited,
                // so an annotation on a superclass is not seen.
                Endpoint info = entity.getClass().getAnnotation(Endpoint.class);
                if (info != null) {
                    url = !info.url().isEmpty() ? info.url() : parseUrlInterceptor(info.urlKey());
                }
                // When there is no annotation, or its url and interceptor give nothing, the
                // requestUrl set on a ParamEntity is used instead.
                if ((url == null || url.isEmpty()) && entity instanceof ParamEntity) {
                    url = ((ParamEntity) entity).requestUrl;
                }
                Map<String, Field> fieldMap = fieldsOf(entity.getClass());
                // The subclass fills params from the fields; the validator then gets the same
                // fieldMap together with the filled params.
                parseParams(fieldMap, entity, params);
                // A RuntimeException thrown here lands in the catch below and leaves parseSuccess
                // false.
                ParamValidator.validate(entity.getClass().getSimpleName(), fieldMap, params);
            }
            // Headers are copied in both branches; keys and values become strings, and null values
            // stay null.
            if (entity instanceof ParamEntity && ((ParamEntity) entity).headerMap != null) {
                for (Object key : ((ParamEntity) entity).headerMap.keySet()) {
                    Object value = ((ParamEntity) entity).headerMap.get(key);
                    headerMap.put(String.valueOf(key), value == null ? null : String.valueOf(value));
                }
            }
            // The key is the URL followed by the params map's text. For example, /user/info with
            // uid 7 then page 1 gives /user/info?{uid=7, page=1}, so the same params in another
            // order make a different key. Atom params and headers are not part of it.
            cacheKey = url + "?" + params;
            // This is the only place parseSuccess can become true; any RuntimeException above
            // skips it.
            parseSuccess = url != null && !url.isEmpty();
        } catch (RuntimeException e) {
            // Only RuntimeException is caught; it is logged and the request is left unsendable.
            android.util.Log.e("IKNetwork", "parse: " + e.getMessage());
        }
    }

    /** The entity's own instance fields (not those of ParamEntity), keyed by field name. */
    protected static Map<String, Field> fieldsOf(Class<?> cls) {
        Map<String, Field> fields = new LinkedHashMap<>();
        // Walks from the entity class upward and stops before ParamEntity or Object, so fields of
        // those classes never become params.
        for (Class<?> c = cls; c != null && c != Object.class && c != ParamEntity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static, transient and synthetic fields are skipped, such as an inner class's
                // reference to its outer instance.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                // Making the field accessible lets parseParams read private fields later.
                field.setAccessible(true);
                // The subclass is walked first, so its field wins over a field of the same name in
                // a superclass.
                if (!fields.containsKey(field.getName())) {
                    fields.put(field.getName(), field);
                }
            }
        }
        return fields;
    }

    /** Hook to encrypt or sign the final URL; the base form sends it as built. */
    public String urlEncryption(String url) {
        return url;
    }

    public void setRequestType(byte reqType) {
        this.reqType = reqType;
    }

    public byte getReqType() {
        return reqType;
    }

    public void setAtomParamsMap(Map<String, String> atomParamsMap) {
        // Replaces rather than merges: the previous atom params are dropped, and a null map leaves
        // none.
        atomParams.clear();
        if (atomParamsMap != null) {
            atomParams.putAll(atomParamsMap);
        }
    }

    /** Params added to the query of every request (the atom params). */
    public Map<String, String> getCommonParams() {
        return atomParams;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public LinkedHashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public boolean isReTry() {
        return reTry;
    }

    public void setReTry(boolean reTry) {
        this.reTry = reTry;
    }

    public Settings2 getRetryStrategy() {
        return retryStrategy;
    }

    public void setRetryStrategy(Settings2 retryStrategy) {
        this.retryStrategy = retryStrategy;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isParseSuccess() {
        return parseSuccess;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }
}
