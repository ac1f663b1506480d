package com.obronix.common.newconnection.api;

import android.app.Application;

import com.obronix.common.baselibcomponent.base.BaseDataEntity;

import androidx.annotation.NonNull;

import app.conn.send.Callback2;
import app.msg.MsgListener;

import org.json.JSONObject;

/**
 * 如果需要单独处理某一个连接，则可以直接使用
 * init()
 * start()
 * subscribe()
 * send
 */
public interface NewConnectionService {

    /**
     * @param mApkSession user's apk session with long-connect
     */
    public void init(long mApkSession, Application context, String appKey);

    /**
     * 连接
     *
     * @param mApkSession user's session with long-connect
     */
    public void start(long mApkSession);

    /**
     * 断开连接
     */
    public void stop();

    /**
     * 订阅或者取消订阅Topic
     */
    public void subscribe(String topic);

    /**
     * Reverses subscribe for the same topic.
     */
    public void unsubscribe(String topic);

    /**
     * src业务类型
     */
    public void send(String src, String appKey, BaseDataEntity entity, Callback2 callback);

    /**
     * Sends a raw message with no result callback.
     */
    public void send(JSONObject message);

    public void send(JSONObject message, Callback2 callback);

    /**
     * 消息监听。
     * 通过 unregisterMsgDataCenterObserver 方法取消监听
     */
    void registerMsgDataCenterObserver(@NonNull MsgListener msgListener);

    /**
     * Registers a listener filtered by key and appKey.
     */
    void registerMsgDataCenterObserver(@NonNull String key, @NonNull String appKey, @NonNull MsgListener msgListener);

    /**
     * 取消消息监听
     * 如果想恢复监听，再次 registerMsgDataCenterObserver 即可
     */
    void unregisterMsgDataCenterObserver(@NonNull MsgListener msgListener);

    //-------------- 定时更新长连接  -----------------

    /**
     * 开启长连接刷新配置
     */
    public void startRefreshConfig(Application activity);

    /**
     * 定时刷新SDK的配置
     *
     * @param mApkSession 就是userSession
     */
    public void setConnRefreshConfigData(Application context, long mApkSession, String mUrl);

}
