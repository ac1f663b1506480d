/*
 * Parses an OkHttp response into its body text. A single shared instance is created on first use
 * through a holder class.
 */
package app.http.parse;

import okhttp3.Response;

public class StringResponseParser implements ResponseParser<String> {

    @Override
    public String parse(Response response) throws Exception {
        // OkHttp's string() reads the whole body and closes it, so a response can be parsed only
        // once.
        return response.body().string();
    }

    public static StringResponseParser getInstance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        public static StringResponseParser INSTANCE = new StringResponseParser();

        public static StringResponseParser getInstance() {
            return INSTANCE;
        }
    }
}
