/*
 * Process-wide poller for connection config. Lifecycle callbacks flip the refreshing flag and post
 * scheduleRefresh on a main-looper handler. Each request builds a GET URL from device parameters
 * plus the session and sends it asynchronously, with a ConnConfigCallback that posts the next
 * round. The static accessors let those callbacks reach the executor's state and its private
 * request method.
 */
package app.refresh;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.device.DeviceInfo;
import app.util.AppLog;

import com.wellara.conn.adapter.network.ConnConfigResponse;
import com.wellara.core.network.IKNetworkManager;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.model.BaseResponse;

import java.net.URLEncoder;
import java.util.Map;

public class RefreshExecutor {

    public static final String TAG = "RefreshExecutor";

    public static RefreshExecutor INSTANCE = new RefreshExecutor();

    /**
     * Main-looper handler, so every posted refresh runs on the main thread and
     * removeCallbacksAndMessages(null) cancels them all at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean refreshing;
    /**
     * Counts the times the app went to the background; a reply to a request sent before the last
     * of them schedules no next refresh, since a new cycle starts when the app comes back.
     */
    public volatile int backgroundCount;

    public static RefreshExecutor getInstance() {
        return INSTANCE;
    }

    public void registerLifecycle(Application application, String url, long session) {
        application.registerActivityLifecycleCallbacks(new ForegroundCallbacks(this, url, session));
    }

    private void requestConfig(String url, long session) {
        // A refresh posted before the app went to the background does nothing once this flag is
        // cleared.
        if (!refreshing) {
            return;
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.reqUrl = buildUrl(url, session);
        baseRequest.reqType = IKNetworkManager.REQ_TYPE.GET;
        IKNetworkManager.getInstance().getAsyncHttp(baseRequest,
                new BaseResponse<>(ConnConfigResponse.class),
                new ConnConfigCallback(this, url, session));
    }

    private String buildUrl(@NonNull String url, long session) {
        Map<String, String> params = DeviceInfo.getInstance().getParams().toMap();
        // The session is always added, so the loop appends at least one pair and the last
        // character before the delete is always "&".
        params.put("session", String.valueOf(session));
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only values are URL-encoded and keys are appended as they are, in the map's
            // iteration order; e.g. url "u" with a="x y" then session=5 gives "u?a=x+y&session=5".
            builder.append(entry.getKey()).append("=").append(encodeParam(entry.getValue())).append("&");
        }
        // Drop the trailing "&"
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    private String encodeParam(String param) {
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            // On an encoding failure the raw value is returned, so the URL is still built.
            AppLog.error(TAG, "paramEncoder Error: " + param, null);
        }
        return param;
    }

    public static Handler getHandler(RefreshExecutor executor) {
        return executor.handler;
    }

    public static boolean isRefreshing(RefreshExecutor executor) {
        return executor.refreshing;
    }

    public static boolean setRefreshing(RefreshExecutor executor, boolean refreshing) {
        // Assignment expression: returns the value just stored.
        return executor.refreshing = refreshing;
    }

    public static void scheduleRefresh(RefreshExecutor executor, String url, long session) {
        executor.requestConfig(url, session);
    }
}
