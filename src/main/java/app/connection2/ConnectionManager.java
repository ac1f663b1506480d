/*
 * Owns the single Connection for a gid and ties its life to network availability. start registers
 * a connectivity receiver and connects at once if the network is already up. stop unregisters the
 * receiver and shuts the connection down. The public entry points take the lock object, and
 * initPipeline and release rely on their callers already holding it.
 */
package app.connection2;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.GuardedBy;

import app.connection3.ConnectionFacade;
import app.push.subscribe.Subscriber;
import app.uint.UInt64;
import app.util.CommonUtils;

import com.wellara.conn.conn.NetworkAvailableReceiver;

import java.util.Map;

public class ConnectionManager {

    public final Object lock = new Object();
    public NetworkAvailableReceiver receiver = new NetworkAvailableReceiver();

    @GuardedBy("this")
    public Connection pipeline;

    private Context getContext() {
        return ConnectionFacade.getContext();
    }

    public void start(UInt64 gid) {
        synchronized (lock) {
            receiver.setListener(gid);
            IntentFilter intent = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            getContext().registerReceiver(receiver, intent);
            if (CommonUtils.isNetworkConnected()) {
                initPipeline(gid);
            }
        }
    }

    public void initPipeline(UInt64 gid) {
        if (pipeline == null) {
            // Built lazily: a connection kept from an earlier call is reused, so re-subscription
            // happens only for a freshly built one.
            pipeline = app.connection.ConnectionManager.getUaFactory().transform(gid);
            // 对已有的频道重新发起订阅
            Map<String, Subscriber> channels = ConnectionFacade.getInstance().getChannels();
            if ((channels != null) && (channels.size() > 0)) {
                for(Subscriber subscriber : channels.values()) {
                    subscriber.subscribe();
                }
            }
        }
        // Runs on every call, so a reused connection is also asked to connect again.
        pipeline.connect("process start");
    }

    public void stop() {
        synchronized (lock) {
            // Unregisters only when the receiver reports a listener set, which start does right
            // before registering.
            if (receiver.isListenerReady()) {
                receiver.setListener(null);
                getContext().unregisterReceiver(receiver);
            }
            release();
        }
    }

    public void release() {
        // Reads the field once into a local, then clears it whether or not shutdown ran, so the
        // next initPipeline builds a new connection.
        Connection pipeline = this.pipeline;
        if (pipeline != null) {
            pipeline.shutdown();
        }
        this.pipeline = null;
    }

    /**
     * Network came back: builds the connection again if it was dropped and connects it.
     */
    public void reconnect(UInt64 gid) {
        synchronized (lock) {
            initPipeline(gid);
        }
    }

    /**
     * Network lost: shuts the connection down; the next reconnect builds a fresh one.
     */
    public void disconnect() {
        synchronized (lock) {
            release();
        }
    }

    public Connection getPipeline() {
        synchronized (lock) {
            return pipeline;
        }
    }
}
