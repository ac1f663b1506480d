/*
 * Reads each field by reflection and keeps the value object itself, not a string, so turning
 * values into text is left to whatever builds the URL or body.
 */
package app.net.request;

import com.quavatro.ingkee.network.http.param.IParamEntity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Default request builder: every non-null field of the entity becomes a param, and a URL key is
 * used as the URL itself.
 */
public class BaseRequest2 extends ApiRequest {

    @Override
    public void parseParams(Map<String, Field> fieldMap, IParamEntity paramEntity, Map<String, Object> paramsMap) {
        // A null field map adds nothing, which leaves the params empty.
        if (fieldMap == null) {
            return;
        }
        for (Map.Entry<String, Field> entry : fieldMap.entrySet()) {
            try {
                Object value = entry.getValue().get(paramEntity);
                // Null fields are left out, so an optional field left unset is not sent at all.
                if (value != null) {
                    paramsMap.put(entry.getKey(), value);
                }
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, so parse's RuntimeException catch logs it and leaves
                // parseSuccess false.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public String parseUrlInterceptor(String url) {
        return url;
    }
}
