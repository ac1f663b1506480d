/*
 * create finds a builder instance and returns it already parsed, so callers check isParseSuccess
 * before sending. buildPath makes the RequestConfig that a ParamEntityInternal holds as path;
 * create and ApiRequest.parse both prefer that config over any annotation.
 */
package app.net.request;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntityInternal;
import com.quavatro.ingkee.network.http.priority.Priority;

/**
 * Picks the request builder for a parameter entity (the one set on it, else the one its
 * ApiRequest.Endpoint names, else BaseRequest2) and lets it parse the entity.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static ApiRequest create(IParamEntity entity) {
        ApiRequest request = entity.getBuilder();
        // A builder held in the internal entity's config is used only when the entity's own
        // getBuilder gives none.
        if (request == null && entity instanceof ParamEntityInternal && ((ParamEntityInternal) entity).path != null) {
            request = ((ParamEntityInternal) entity).path.builder;
        }
        if (request == null) {
            ApiRequest.Endpoint info = entity.getClass().getAnnotation(ApiRequest.Endpoint.class);
            // With no annotation, BaseRequest2 is used; an annotation that names no builder also
            // gives BaseRequest2 through its default.
            Class<? extends ApiRequest> cls = info != null ? info.builder() : BaseRequest2.class;
            try {
                // Makes a fresh builder for each call with the no-argument constructor; an
                // abstract class, or one without that constructor, fails here.
                request = cls.newInstance();
            } catch (Exception e) {
                // Class.newInstance can also rethrow checked exceptions from the constructor,
                // hence the broad catch.
                throw new IllegalStateException("cannot create request builder " + cls.getName(), e);
            }
        }
        // A builder taken from getBuilder or the config is reused, and parse clears its params
        // before filling them.
        request.parse(entity);
        return request;
    }

    /** The endpoint of a request made from a URL (path) rather than an annotated entity. */
    public static ParamEntityInternal.RequestConfig buildPath(String path, Priority priority, ApiRequest request) {
        // Only url, priority and builder are set; the include and exclude lists and
        // cacheExpireMillis keep whatever a new config holds.
        ParamEntityInternal.RequestConfig config = new ParamEntityInternal.RequestConfig();
        config.url = path;
        config.priority = priority;
        config.builder = request;
        return config;
    }
}
