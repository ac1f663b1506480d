package app.http.parse;

import okhttp3.Response;

/**
 * 数据解析
 */
public interface ResponseParser<T> {
    /**
     * @return 返回解析后的数据
     */
    T parse(Response response) throws Exception;
}
