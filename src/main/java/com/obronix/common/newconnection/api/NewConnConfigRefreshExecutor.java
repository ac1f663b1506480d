/*
 * Polls a configuration URL every 30 seconds while the app has a started activity, and pushes the
 * returned connection settings into ConnectionFacade. refreshConfig installs lifecycle callbacks
 * that set isScheduling and queue the first poll one second after an activity starts. When the
 * last started activity stops, those callbacks cancel queued polls. setConnData supplies the
 * session and URL that each poll needs; until both are set, a poll only re-queues itself. Each
 * poll runs on the main-thread handler, sends a GET through NewIkNetworkManager, and queues the
 * next poll from the network callback unless the app went to the background in the meantime.
 */
package com.obronix.common.newconnection.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.wellara.core.network.IKNetworkManager;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.model.BaseResponse;
import com.wellara.conn.adapter.network.ConnConfigResponse;
import com.obronix.common.baselibcomponent.utils.GsonManager;

import app.channel.address.ChannelContext;
import app.util.AppLog;
import app.connection3.ConnectionFacade;
import app.device.DeviceInfo;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class NewConnConfigRefreshExecutor {
    public static final String TAG = "RefreshExecutor";

    public static NewConnConfigRefreshExecutor INSTANCE = new NewConnConfigRefreshExecutor();

    /**
     * Zero means no session yet; scheduleRefreshConnConfig then sends nothing and retries after 30
     * seconds.
     */
    public long mApkSession;
    /**
     * Volatile because the network callback thread reads it, while the lifecycle callbacks write
     * it on the main thread; it stops the polling chain at its next run.
     */
    public volatile boolean isScheduling;
    /**
     * Counts the times the app went to the background; a reply to a poll sent before the last of
     * them schedules no next poll, since a new chain starts when the app comes back.
     */
    public volatile int backgroundCount;
    /**
     * Bound to the main looper, so every poll body runs on the main thread even when it is queued
     * from a network thread; removeCallbacksAndMessages(null) on it drops every queued poll at
     * once.
     */
    public Handler mTaskScheduler = new Handler(Looper.getMainLooper());
    public String mRefreshConfigUrl;

    private String buildUrl(@NonNull String url, long apkSession) {
        Map<String, String> deviceInfo = DeviceInfo.getInstance().getParams().toMap();
        deviceInfo.put("session", String.valueOf(apkSession));
        StringBuilder url1 = new StringBuilder(url);
        url1.append("?");
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            url1.append(entry.getKey()).append("=").append(paramEncoder(entry.getValue())).append("&");
        }
        url1.deleteCharAt(url1.length() - 1);
        return url1.toString();
    }

    public static NewConnConfigRefreshExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * On any exception the value is logged and returned unencoded, and the request is still sent
     * with it.
     */
    private String paramEncoder(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            AppLog.error(TAG, "paramEncoder Error: " + str, null);
        }
        return str;
    }

    private void scheduleRefreshConnConfig() {
        // Once the app is in the background nothing is sent or queued, even when this is called
        // directly from setConnData.
        if (!isScheduling) return;

        // Without a session or URL the chain stays alive by re-queuing itself every 30 seconds,
        // sending nothing, until setConnData provides both.
        if (mApkSession == 0 || TextUtils.isEmpty(mRefreshConfigUrl)) {
            Log.d("ConnDebug", "null scheduleRefreshConnConfig");
            mTaskScheduler.postDelayed(() -> scheduleRefreshConnConfig(), 30000L);
            return;
        }

        Log.d("ConnDebug", "start scheduleRefreshConnConfig mRefreshConfigUrl = " + mRefreshConfigUrl);
        // The callbacks compare this snapshot with the live counter. If the app went to the
        // background after this request was sent, they queue nothing, and the chain begun on
        // return carries on alone.
        final int chain = backgroundCount;
        BaseRequest request = new BaseRequest();
        request.reqUrl = buildUrl(mRefreshConfigUrl, mApkSession);
        request.reqType = IKNetworkManager.REQ_TYPE.GET;
        // The callbacks below run on OkHttp's worker thread, so they hand the next poll to the
        // main-thread handler.
        NewIkNetworkManager.getInstance()
                .getAsyncHttp(request,
                        new BaseResponse<>(ConnConfigResponse.class),
                        new NewIkNetworkManager.NetworkCallback<ConnConfigResponse>() {
                            @Override
                            public void onFailure(int httpCode) {
                                Log.d("ConnDebug", "scheduleRefreshConnConfig onFailure = " + httpCode);
                                if (chain == backgroundCount)
                                    mTaskScheduler.postDelayed(() -> scheduleRefreshConnConfig(), 30000L);
                            }

                            @Override
                            public void onSuccess(ConnConfigResponse ss) {
                                Log.d("ConnDebug", "scheduleRefreshConnConfig onSuccess = " + GsonManager.getInstance().toJson(ss) + " ss = " + ss);
                                // A reply with no single_ips leaves the current configuration
                                // untouched, and its other fields are ignored.
                                if (ss != null && ss.single_ips != null && ss.single_ips.size() > 0) {
                                    //需要更新配置。
                                    ConnectionFacade.ConfigUpdate configUpdate = new ConnectionFacade.ConfigUpdate();
                                    configUpdate.connectTimeout = ss.connect_timeout;
                                    configUpdate.handshakeTimeout = ss.handshake_timeout;
                                    configUpdate.loginTimeout = ss.login_timeout;
                                    configUpdate.heartbeatInterval = ss.heartbeat_interval;
                                    configUpdate.subscribeTimeout = ss.subscribe_timeout;

                                    //  http backup connect and read time from settings
                                    configUpdate.httpBackConnTimeout = ss.backup_connect_timeout;
                                    configUpdate.httpBackReadTimeout = ss.backup_read_timeout;
                                    configUpdate.hosts = ss.single_backup_uri;

                                    configUpdate.ipList = new ArrayList<>();
                                    AppLog.info(TAG, "Host = " + ss.single_ips);
                                    for (String host : ss.single_ips) {
                                        if (!TextUtils.isEmpty(host)) {
                                            // Entries must be exactly "host:port"; anything else,
                                            // such as IPv6 text with more colons, is skipped. An
                                            // entry with a non-numeric port is skipped as well.
                                            String hh[] = host.split(":");
                                            if (hh.length == 2) {
                                                try {
                                                    configUpdate.ipList.add(new ChannelContext(hh[0], Integer.parseInt(hh[1])));
                                                } catch (NumberFormatException e) {
                                                    AppLog.error(TAG, "Invalid host entry: " + host, null);
                                                }
                                            }
                                        }
                                    }

                                    // Applied even when every entry was rejected, so ipList may be
                                    // empty here.
                                    ConnectionFacade.getInstance().applyConfig(configUpdate);
                                }
                                // Success and failure both queue the next poll 30 seconds later.
                                if (chain == backgroundCount)
                                    mTaskScheduler.postDelayed(() -> scheduleRefreshConnConfig(), 30000L);
                            }
                        });
    }

    public void refreshConfig(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started activities that have not yet stopped; zero means the app is in the
            // background.
            public int mForegroundActivityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A chain starts on the first started activity, or whenever polling was stopped,
                // and waits one second before its first poll.
                if ((mForegroundActivityCount <= 0) || (!isScheduling)) {
                    //延迟一秒钟
                    isScheduling = true;
                    mTaskScheduler.postDelayed(() -> scheduleRefreshConnConfig(), 1000);
                }
                mForegroundActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When moving between activities, the next one starts before the previous one
                // stops, so with A then B the count goes 1, 2, 1 and never reaches zero; only the
                // last stop ends polling.
                mForegroundActivityCount--;
                if (mForegroundActivityCount <= 0) {
                    // Drops queued polls, clears the flag for any poll already running, and bumps
                    // backgroundCount so that a reply still in flight queues nothing.
                    mTaskScheduler.removeCallbacksAndMessages(null);
                    isScheduling = false;
                    backgroundCount++;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Stores both values, drops queued polls and runs one poll at once; in the background that run
     * returns immediately and nothing is queued until an activity starts.
     */
    public void setConnData(long apkSession, String refreshConfigUrl) {
        mRefreshConfigUrl = refreshConfigUrl;
        mApkSession = apkSession;
        mTaskScheduler.removeCallbacksAndMessages(null);
        scheduleRefreshConnConfig();
    }
}
