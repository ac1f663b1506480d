/*
 * Adapts a phone-bind HTTP result to the shared Callback and tags every outcome with the platform
 * "phone".
 */
package app.login.phone;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.Callback;
import com.obronix.common.user.api.PhoneBindInfoModel;

import app.net.http2.ResultCallback;

public class PhoneBindResultCallback implements ResultCallback<RspNvwaDefault<PhoneBindInfoModel>> {

    public final PhoneLoginExec owner;
    public final Callback callback;

    public PhoneBindResultCallback(PhoneLoginExec exec, Callback callback) {
        this.owner = exec;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RspNvwaDefault<PhoneBindInfoModel> rsp) {
        // A null reply, a null entity and a server-side failure all collapse to code -1 with one
        // fixed message.
        if (rsp == null || rsp.getResultEntity() == null || !rsp.isSuccess()) {
            // Without a callback the result is dropped.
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
        // Transport failures keep their own code and message, and they are dropped when there is
        // no callback.
        if (callback != null) {
            callback.onFailure("phone", i, s);
        }
    }
}
