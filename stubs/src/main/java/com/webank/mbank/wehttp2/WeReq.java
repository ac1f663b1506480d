/*
 * Stand-in for the WeBank HTTP library's request (com.webank.mbank.wehttp2), not served: a form
 * POST on its own thread whose JSON answer is parsed by the request's parser and handed to the
 * callback on the main thread.
 */
package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WeReq {
    public enum ErrType { NETWORK, HTTP, SERVER, LOCAL }

    public interface Callback<T> {
        void onStart(WeReq req);
        void onSuccess(WeReq req, T response);
        void onFailed(WeReq req, ErrType errType, int respCode, String respMsg, IOException e);
        void onFinish();
    }

    /** Turns the answer's body into the callback's response. */
    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    /** A form value, URL-encoded (null as empty). */
    public static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String url;

    private WeReq(String url) {
        this.url = url;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void post(String url, String form, Parser<T> parser, Callback callback) {
        WeReq req = new WeReq(url);
        callback.onStart(req);
        new Thread(() -> {
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                code = connection.getResponseCode();
                if (code >= 400) {
                    final int failed = code;
                    final String message = connection.getResponseMessage();
                    MAIN.post(() -> { callback.onFailed(req, ErrType.HTTP, failed, message, null); callback.onFinish(); });
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                connection.disconnect();
                final T response = parser.parse(bytes.toString("UTF-8"));
                MAIN.post(() -> { callback.onSuccess(req, response); callback.onFinish(); });
            } catch (IOException e) {
                final int failed = code;
                MAIN.post(() -> { callback.onFailed(req, ErrType.NETWORK, failed, String.valueOf(e), e); callback.onFinish(); });
            } catch (Exception e) {
                final int failed = code;
                MAIN.post(() -> { callback.onFailed(req, ErrType.LOCAL, failed, String.valueOf(e), null); callback.onFinish(); });
            }
        }, "wehttp2").start();
    }
}
