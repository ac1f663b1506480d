/*
 * Listener for push messages; update receives the JSONObject passed to MsgCenter.dispatchMsg.
 */
package app.push.dispatch;

import java.util.Observer;

import org.json.JSONObject;

public interface NewMsgListener extends Observer {

    void onNewMsg (JSONObject message);

    @Override
    void update (java.util.Observable observable, Object obj);
}
