/*
 * Success callback for saveUserModel's profile upload. It holds the manager, the full model and an
 * optional listener.
 */
package app.login.manager;

import android.util.Log;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.SaveUserModelListener;
import com.obronix.common.network.api.BaseModel;

import rx.functions.Action1;

public class SaveModelSuccessAction implements Action1<RspInkeDefault<BaseModel>> {

    public final LoginManager manager;
    public final NvwaUserModel model;
    public final SaveUserModelListener listener;

    public SaveModelSuccessAction(LoginManager manager, NvwaUserModel model, SaveUserModelListener listener) {
        this.manager = manager;
        this.model = model;
        this.listener = listener;
    }


    @Override
    public void call(RspInkeDefault<BaseModel> rid) {
        // Logs on any reply, even one that the server marks as failed.
        Log.i("save model", "save model success");
        // Only a successful reply writes the whole model, not just its profile, into the manager's
        // cache and store. A failed reply passes the server's code and message to the listener.
        if (rid.isSuccess) {
            LoginManager.getCache(manager).saveModel(model);
            if (null != this.listener)
                listener.onSuccess();
        } else {
            if (null != this.listener)
                listener.onError(new NvwaError(rid.getErrorCode(), rid.getErrorMessage()));
        }
    }


}
