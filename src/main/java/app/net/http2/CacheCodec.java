/*
 * Wraps a JSON result string together with the time it was saved, and unwraps that wrapper back
 * into a CachedResponse.
 */
package app.net.http2;

import android.text.TextUtils;

import org.json.JSONObject;

public class CacheCodec {
    public static final String KEY_TIME = "time";
    public static final String KEY_RESULT_JSON = "resultJsonStr";

    public static CachedResponse decodeCache(String cacheJson) {
        // Empty or unparseable input still returns a CachedResponse, with empty jsonData and the
        // current time; a missing time key likewise falls back to now.
        long time = System.currentTimeMillis();
        String resultJsonStr = "";
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheJson);
                time = jsonObject.optLong(KEY_TIME, System.currentTimeMillis());
                resultJsonStr = jsonObject.optString(KEY_RESULT_JSON, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new CachedResponse(resultJsonStr, time);
    }

    public static String encodeCache(String resultJsonStr) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The save time is taken here, at encoding, not when the response arrived.
            jsonObject.put(KEY_TIME, System.currentTimeMillis());
            jsonObject.put(KEY_RESULT_JSON, resultJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
