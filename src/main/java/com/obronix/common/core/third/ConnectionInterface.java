/*
 * Abstraction over the long-lived connection. Callers initialise it with a cloud id and signature,
 * start it for a user id, and stop it. While it runs they send JSON messages, with or without a
 * Callback2, manage topic subscriptions and register or unregister message listeners.
 */
package com.obronix.common.core.third;

import android.app.Application;

import androidx.annotation.NonNull;

import app.msg.MsgListener;
import app.conn.send.Callback2;

import org.json.JSONObject;

public interface ConnectionInterface {
    // External initialization for connecting
    public void init(Application application, long cloudId, String signature);

    public void registerMsgDataCenterObserver(@NonNull MsgListener observer);

    public void send(JSONObject msg);

    public void sendCallbackImpl(JSONObject msg, Callback2 callback);

    public void setConnRefreshConfigData(Application app, String host, int with, String path);

    public void start(long uid);

    public void startRefreshConfig(Application app);

    public void stop();

    public void subscribe(String topic);

    public void unregisterMsgDataCenterObserver(@NonNull MsgListener observer);

    public void unsubscribe(String topic);

    void registerMsgDataCenterObserver(@NonNull String service, @NonNull String topic, @NonNull MsgListener msgListener);

    /**
     * DefaultConnectionImpl routes this overload through ConnectionCallbackHelper.
     * sendCallbackImpl instead gives the callback straight to the service.
     */
    void send(JSONObject msg, Callback2 callback2);
}
