/*
 * Adapts a session-check HTTP result to the shared Callback and tags every outcome with the
 * platform "phone".
 */
package app.login.phone;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.user.api.Callback;
import com.obronix.common.user.api.SessionCheckRespondModel;

import app.net.http2.ResultCallback;

public class SessionCheckCallback implements ResultCallback<RspInkeDefault<SessionCheckRespondModel>> {

    public final PhoneLoginExec owner;
    public final Callback callback;

    public SessionCheckCallback(PhoneLoginExec exec, Callback callback) {
        this.owner = exec;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RspInkeDefault<SessionCheckRespondModel> rsp) {
        // Success is read from the entity's own isSuccess, not from the response wrapper. A null
        // reply, a null entity or a failed check gives code -1 with one fixed message.
        if (rsp == null || rsp.getResultEntity() == null || !rsp.getResultEntity().isSuccess()) {
            if (callback != null) {
                callback.onFailure("phone", -1, "rsp == null || rsp.model == null || !rsp.isSuccess");
            }
        } else {
            if (callback != null) {
                callback.onSuccess("phone", rsp.getResultEntity());
            }
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // Transport failures keep their code and message, and they are dropped when there is no
        // callback.
        if (callback != null) {
            callback.onFailure("phone", i, s);
        }
    }
}
