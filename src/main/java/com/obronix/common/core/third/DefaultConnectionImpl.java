/*
 * Default ConnectionInterface that looks up NewConnectionService from ServiceLocator on every
 * call, with nothing cached, and forwards to it. The one exception is send with a callback, which
 * goes through ConnectionCallbackHelper with this instance. Registration in ServiceLocator must
 * therefore happen before any method here is used.
 */
package com.obronix.common.core.third;

import android.app.Application;

import androidx.annotation.NonNull;

import app.connection.callback.ConnectionCallbackHelper;
import app.msg.MsgListener;
import app.conn.send.Callback2;
import app.service.ServiceLocator;

import com.obronix.common.newconnection.api.NewConnectionService;

import org.json.JSONObject;

public class DefaultConnectionImpl implements ConnectionInterface {
    @Override
    public void init(Application application, long cloudId, String signature) {
        // The service takes the same values in a different order: cloud id, application, then
        // signature.
        ServiceLocator.getInstance().getService(NewConnectionService.class).init(cloudId, application, signature);
    }

    @Override
    public void registerMsgDataCenterObserver(@NonNull MsgListener observer) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).registerMsgDataCenterObserver(observer);
    }

    @Override
    public void send(JSONObject msg) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).send(msg);
    }

    @Override
    public void sendCallbackImpl(JSONObject msg, Callback2 callback) {
        // The callback is passed to the service as given. Wrapping, if any, is the caller's job.
        ServiceLocator.getInstance().getService(NewConnectionService.class).send(msg, callback);
    }

    @Override
    public void setConnRefreshConfigData(Application app, String host, int with, String path) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).setConnRefreshConfigData(app, with, path);
    }

    @Override
    public void start(long uid) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).start(uid);
    }

    @Override
    public void startRefreshConfig(Application app) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).startRefreshConfig(app);
    }

    @Override
    public void stop() {
        ServiceLocator.getInstance().getService(NewConnectionService.class).stop();
    }

    @Override
    public void subscribe(String topic) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).subscribe(topic);
    }

    @Override
    public void unregisterMsgDataCenterObserver(@NonNull MsgListener observer) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).unregisterMsgDataCenterObserver(observer);
    }

    @Override
    public void unsubscribe(String topic) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).unsubscribe(topic);
    }

    @Override
    public void registerMsgDataCenterObserver(@NonNull String service, @NonNull String topic, @NonNull MsgListener msgListener) {
        ServiceLocator.getInstance().getService(NewConnectionService.class).registerMsgDataCenterObserver(service,topic,msgListener);
    }

    @Override
    public void send(JSONObject msg, Callback2 callback) {
         // This passes the whole connection to the helper, so whatever the helper does can come
         // back into this class's other methods, such as sendCallbackImpl.
         ConnectionCallbackHelper.sendWithCallback(this, msg, callback);
    }
}
