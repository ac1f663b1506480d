/*
 * Base for parsed HTTP business responses. It carries the error code, error text, request
 * parameters, response headers and the cache and success flags, and subclasses supply parser,
 * isSuccess and parserBody. parseHeader turns raw body text into a JSONObject and sets isSuccess
 * from the subclass's isSuccess check. clone makes a shallow field copy through Object.clone.
 */
package network.response;

import android.text.TextUtils;

import com.quavatro.ingkee.network.http.param.IParamEntity;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 同过重写该类解析对应的业务返回值
 * 针对http返回的数据解析封装类
 */
public abstract class BaseResponse2 implements Cloneable {
    /**
     * 日志标签
     */
    public static final String TAG = "a";
    /**
     * 请求错误码
     */
    public int errorCode = -1;
    /**
     * 请求错误文案
     */
    public String errorMessage;
    public IParamEntity paramEntity;
    /**
     * 是否是缓存
     */
    public boolean isCache = false;
    /**
     * 请求是否成功
     */
    public boolean isSuccess = false;
    /**
     * 返回的响应头
     */
    public Headers headers;

    /**
     * @return 返回错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return 返回错误文案
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return 返回原始的请求参数
     */
    public Object getParamEntity() {
        return paramEntity;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * @return 是否有缓存
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * 设置是否是缓存
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    /**
     * @return 是否请求成功
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }


    /**
     * 设置错误码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 设置错误文案
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setParamEntity(IParamEntity paramEntity) {
        this.paramEntity = paramEntity;
    }


    /**
     * 设置是否请求成功
     *
     * @param success 表达标记
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * 解析body
     */
    public abstract void parser(String body);

    /**
     * 解析header
     */
    public JSONObject parseHeader(String input) {
        JSONObject jObject = null;
        // Null or empty input yields a new empty JSONObject and leaves isSuccess and errorCode as
        // they were.
        if (TextUtils.isEmpty(input)) {
            return new JSONObject();
        }
        try {

            jObject = new JSONObject(input);
            //解析是否成功的标记
            isSuccess = isSuccess(jObject);

        } catch (Exception e) {
            // Text that is not a JSON object is treated as a success with error code 0, so a
            // non-JSON body still counts as a successful request.
            errorCode = 0;
            isSuccess = true;
            e.printStackTrace();
        }

        // jObject is null only when the JSONObject constructor threw, so callers always get a
        // non-null object. If the subclass's isSuccess throws instead, jObject is already set and
        // is returned, while isSuccess is still forced to true by the catch.
        return jObject == null ? new JSONObject() : jObject;
    }


    /**
     * 判断是否成功的标记
     */
    public abstract boolean isSuccess(JSONObject jsonObject);

    /**
     * 解析业务的json的body
     *
     * @param input json解析之后的body
     * @param js    json解析之后的header
     * @return 是否解析成功
     */
    public abstract boolean parserBody(String input, JSONObject js);

    @Override
    public BaseResponse2 clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the clone shares the same headers and
        // paramEntity objects.
        return (BaseResponse2)super.clone();
    }
}
