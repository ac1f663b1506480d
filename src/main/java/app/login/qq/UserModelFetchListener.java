/*
 * Forwards the result of the user-model fetch that follows a QQ login to the client listener of
 * the owning QQLoginUiListener, copying any error into a new NvwaError. The Object overload casts
 * to NvwaUserModel and delegates.
 */
package app.login.qq;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.FetchUserModelListener;
import com.obronix.common.user.api.NvwaUserModel;

public class UserModelFetchListener implements FetchUserModelListener {
    public final LoginResponseCallback loginHandler;

    public UserModelFetchListener(LoginResponseCallback loginHandler) {
        this.loginHandler = loginHandler;
    }

    public void onNewData(NvwaUserModel userModel) {
        QQLoginUiListener.getListener(loginHandler.owner).onNewData(userModel);
    }

    @Override
    public void onError(NvwaError error) {
        QQLoginUiListener.getListener(loginHandler.owner).onError(new NvwaError(error.errorCode, error.errorMessage));
    }

    @Override
    public void onNewData(Object userModel) {
        onNewData((NvwaUserModel) userModel);
    }
}
