/*
 * Applies a successful new-phone rebind reply to the logged-in user's model. The bind list from
 * the reply replaces the cached one and is saved through LoginManager, and then the listener is
 * told.
 */
package app.login.phone;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.PhoneBindInfoModel;
import com.obronix.common.user.api.login.NewPhoneRebindListener;

import app.login.manager.LoginManager;
import rx.functions.Action1;

public class NewPhoneRebindSuccessAction implements Action1<RspNvwaDefault<PhoneBindInfoModel>> {

    public final PhoneLoginExec owner;
    public final Class modelClass;
    public final NewPhoneRebindListener listener;

    public NewPhoneRebindSuccessAction(PhoneLoginExec owner, Class modelClass, NewPhoneRebindListener listener) {
        this.owner = owner;
        this.modelClass = modelClass;
        this.listener = listener;
    }

    @Override
    public void call(RspNvwaDefault<PhoneBindInfoModel> rnd) {
        if (rnd.isSuccess) {
            // getInstance returns the existing singleton whatever class is passed, and the read
            // happens under its lock.
            NvwaUserModel model = LoginManager.getInstance(modelClass).getModelLocked();
            // The whole list is replaced, not merged, so entries absent from the reply are
            // dropped.
            model.bindInfo = rnd.getResultEntity().bindInfo;
            // setModel writes both the in-memory cache and the store.
            LoginManager.getInstance(modelClass).setModel(model);
            listener.onSuccess();
        } else {
            listener.onError(new NvwaError(rnd.getErrorCode(), rnd.getErrorMessage()));
        }
    }


}
