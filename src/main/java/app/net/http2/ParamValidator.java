/*
 * Checks request parameter values against ParamCheck annotations on fields. It throws
 * IllegalArgumentException when a required value, or a value a bound parameter depends on, is
 * missing.
 */
package app.net.http2;

import com.quavatro.ingkee.network.http.When;

import app.net.request.ParamRules.ParamCheck;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ParamValidator {

    public static void validate(String simpleName, Map<String, Field> fieldMap, Map<String, Object> values) {
        // A null field map or value map skips every check.
        if (fieldMap == null || values == null) {
            return;
        }

        Set<Entry<String, Field>> entrySet = fieldMap.entrySet();
        for (Entry<String, Field> entry : entrySet) {
            ParamCheck paramCheck = entry.getValue().getAnnotation(ParamCheck.class);
            if (paramCheck == null) {
                continue;
            }

            // For fields with neither BIND mode nor bind names, only ALWAYS demands a value. An
            // ALWAYS field whose key maps to null, or is absent, throws.
            if (paramCheck.when() != When.BIND
                    && paramCheck.bind().length <= 0) {
                if (paramCheck.when() == When.ALWAYS
                        && values.get(entry.getKey()) == null) {
                    throw new IllegalArgumentException("接口" + simpleName + "的参数" + entry.getKey() + "不能为Null");
                }
                continue;
            }

            // Bind rule: this field may be null only while every bound name is null too. Field a
            // bound to b with values {b=1} throws, while {} or {a=1} passes.
            if (values.get(entry.getKey()) == null) {
                for (String bindName : paramCheck.bind()) {
                    if (values.get(bindName) != null) {
                        throw new IllegalArgumentException("接口" + simpleName + "的参数" + entry.getKey() + "与" + bindName + "绑定,"
                                + entry.getKey() + "不能为Null");
                    }
                }
            }
        }
    }
}
