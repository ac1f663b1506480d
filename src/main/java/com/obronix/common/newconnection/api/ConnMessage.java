/*
 * A pooled pair of event name and JSON data, reused through a SimplePool of at most ten so that
 * each delivered message does not need a new object.
 */
package com.obronix.common.newconnection.api;

import androidx.core.util.Pools;

import org.json.JSONObject;

public class ConnMessage {

    public String event;
    public JSONObject data;

    public static ConnMessage obtain(String event, JSONObject data) {
        // acquire returns null when the pool is empty, so a new instance is made.
        ConnMessage result = pool.acquire();
        if (result == null) {
            result = new ConnMessage();
        }
        result.event = event;

        result.data = data;

        return result;
    }

    public void release() {
        event = null;

        data = null;

        // Fields are cleared before pooling; calling release twice on the same object makes
        // SimplePool throw IllegalStateException.
        pool.release(this);
    }

    public static final Pools.Pool<ConnMessage> pool = new Pools.SimplePool<>(10);
}
