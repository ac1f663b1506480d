/*
 * Subclasses fix the reply type, and the task is executed with the endpoint url. doInBackground
 * fetches and parses the reply, then onPostExecute turns the outcome into one listener call, with
 * null standing for any failure.
 */
package app.account.module.login.wechat.base;

import android.util.Log;

import java.io.IOException;

import app.json.JsonUtils;
import app.network.async.AsyncTask2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET to one of WeChat's OAuth endpoints (the url is the task's parameter) whose JSON reply is
 * read as the bean class; the listener hears onResult(bean, type) or onError(type) on the main
 * thread.
 */
public abstract class WechatRequest<T> extends AsyncTask2<String, Integer, T> {

    /**
     * One static client is shared by every request, so all of them reuse its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final int type;
    public final Class<T> beanClass;
    public WechatRequestListener listener;

    protected WechatRequest(int type, Class<T> beanClass) {
        this.type = type;
        this.beanClass = beanClass;
    }

    public void setOnRequestJsonListener(WechatRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public T doInBackground(String... urls) {
        Request request = new Request.Builder().url(urls[0]).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-2xx status, a missing body, an IOException or RuntimeException, or a parse
            // that yields null all end as null, which onPostExecute reports as onError.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return JsonUtils.fromJson(response.body().string(), beanClass);
        } catch (IOException | RuntimeException e) {
            Log.e("WXAccount", "wechat request failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onPostExecute(T result) {
        // With no listener set by completion, the outcome is dropped.
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onResult(result, type);
        } else {
            listener.onError(type);
        }
    }
}
