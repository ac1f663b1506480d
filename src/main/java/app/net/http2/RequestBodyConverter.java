/*
 * Builds OkHttp request bodies from a map of request parameters, with one static method for each
 * kind of body: raw bytes, plain text, JSON object, JSON array, multipart form, single file and
 * string. Each method reads the map in its own way. Some require exactly one entry or at most one
 * and throw otherwise.
 */
package app.net.http2;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.json.JsonUtils;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 转换请求参数为okhttp 的 requestBody
 */
public class RequestBodyConverter {

    public static final String TAG = "MapParamsConverter";

    public static RequestBody createByteBody(Map<String, Object> params) {
        Iterator iter = params.keySet().iterator();
        byte[] byteParam = new byte[0];

        // An empty map sends a zero-length body. A single entry must hold a byte[], or the cast
        // throws ClassCastException. Two or more entries throw IllegalArgumentException.
        if (params.size() <= 1) {
            while (iter.hasNext()) {
                Object key = iter.next();
                Object value = params.get(key);
                byteParam = (byte[]) value;
            }
        } else {
            throw new IllegalArgumentException("byteParam只能存在唯一一个byte[]参数");
        }

        RequestBody requestBody = RequestBody.create(HttpRequests.TEXT_MEDIA_TYPE, byteParam);
        return requestBody;
    }


    public static RequestBody createTextBody(Map<String, Object> params) {

        String params_json = "";

        // An empty map gives an empty body, not "{}". The serialization matches createJsonBody;
        // only the media type differs.
        if (params.size() > 0) {
            params_json = JsonUtils.toJson(params);
        }

        RequestBody requestBody = RequestBody.create(HttpRequests.TEXT_MEDIA_TYPE, params_json);
        return requestBody;
    }

    public static RequestBody createJsonBody(Map<String, Object> params) {

        String paramStr = "";

        if (params.size() > 0) {
            paramStr = JsonUtils.toJson(params);
        }

        RequestBody requestBody = RequestBody.create(HttpRequests.JSON_MEDIA_TYPE, paramStr);
        return requestBody;
    }

    public static RequestBody createJsonArrayBody(Map<String, Object> params) {
        // Only the single value is serialized and its key is dropped; zero or several entries
        // throw.
        if (params.size() == 1) {
            String json = "";

            Collection<Object> objMap = params.values();
            for (Object obj : objMap) {
                json = JsonUtils.toJson(obj);
            }

            RequestBody requestBody = RequestBody.create(HttpRequests.JSON_MEDIA_TYPE, json);
            return requestBody;
        } else {
            throw new IllegalStateException("JsonArrayRequest 只能有且必须有一个参数");
        }

    }

    public static RequestBody createMultipartBody(Map<String, Object> fileMap) {

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (fileMap == null || fileMap.size() == 0) {
            return multiBuilder.build();
        }


        Set<Map.Entry<String, Object>> entrySet = fileMap.entrySet();
        Iterator<Map.Entry<String, Object>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();

            String key = entry.getKey();
            Object object = entry.getValue();

            // File values become file parts named after the file, with no content type. Any other
            // value is sent as its toString(), so a null value throws NullPointerException.
            if (object instanceof File) {
                File file = (File) object;
                multiBuilder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
            } else {
                multiBuilder.addFormDataPart(entry.getKey(), object.toString());
            }

        }

        RequestBody requestBody = multiBuilder.build();

        return requestBody;
    }

    public static RequestBody createFileBody(Map<String, Object> params) {

        if (params != null) {
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            Iterator<Map.Entry<String, Object>> it = entrySet.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();

                Object object = entry.getValue();

                // Only the first File value found is used, in the map's iteration order; other
                // entries are ignored.
                if (object instanceof File) {
                    return RequestBody.create(null, (File) object);
                }
            }
        }

        // Reached for a null map or for one that holds no File.
        throw new IllegalArgumentException("必须有File参数");
    }

    public static RequestBody createStringBody(Map<String, Object> params) {

        String content = "";
        Iterator iter = params.keySet().iterator();

        // Same rule as createByteBody: an empty map sends an empty string, one entry must be a
        // String, and more entries throw.
        if (params.size() <= 1) {
            while (iter.hasNext()) {
                Object key = iter.next();
                Object value = params.get(key);
                content = (String) value;
            }
        } else {
            throw new IllegalArgumentException("byteParam只能存在唯一一个String参数");
        }

        RequestBody requestBody = RequestBody.create(HttpRequests.TEXT_MEDIA_TYPE, content);
        return requestBody;
    }


}
