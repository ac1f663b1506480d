/*
 * Consumer fed each JSONObject parsed from a push payload; it adds the object's taskid to the
 * shared set when PushManager.collectTaskId finds an ack is requested.
 */
package app.push.dispatch;

import java.util.Set;

import org.json.JSONObject;

import java.util.function.Consumer;


public final class AckCollector implements Consumer {

    private final Set taskIds;

    public AckCollector (Set taskIds) {
        this.taskIds = taskIds;
    }


    @Override
    public final void accept (final Object obj) {
        final JSONObject object = (JSONObject) obj;
        PushManager.collectTaskId (taskIds, object);
    }
}
