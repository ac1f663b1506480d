/*
 * Handles the server's reply to the QQ third-platform login on behalf of the owning
 * QQLoginUiListener. A null response, a non-zero error code or a missing user model is reported to
 * the owner as a failure. Otherwise it logs the model into LoginManager, starts a full user-model
 * fetch whose result UserModelFetchListener forwards, and reports login stats using the owner's
 * Tencent instance.
 */
package app.login.qq;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.NvwaUserModel;

import app.login.manager.LoginManager;
import app.user.core.login.report.LoginStatsReporter;
import rx.functions.Action1;

public class LoginResponseCallback implements Action1<RspNvwaDefault> {
    public final QQLoginUiListener owner;

    public LoginResponseCallback(QQLoginUiListener listener) {
        owner = listener;
    }

    public void call(RspNvwaDefault rsp) {
        if (rsp == null) {
            QQLoginUiListener.notifyResult(owner, false, -1, "rsp == null");

            return;
        }

        final NvwaUserModel userModel = (NvwaUserModel) rsp.getResultEntity();

        // Error code 0 means success; the user model is checked for null only on that path.
        if (rsp.getErrorCode() == 0) {
            if (userModel == null) {
                QQLoginUiListener.notifyResult(owner, false, -1, "resultModel == null");

                return;
            }

            LoginManager.getInstance(QQLoginUiListener.getUserModelClass(owner)).login(userModel);
            LoginManager.getInstance(QQLoginUiListener.getUserModelClass(owner)).fetchUserModel(LoginManager.getInstance(QQLoginUiListener.getUserModelClass(owner)).getUid(), new UserModelFetchListener(this));

            LoginStatsReporter loginStatsReporter = new LoginStatsReporter(QQLoginUiListener.getTencent(owner));
            loginStatsReporter.report();
        } else {
            QQLoginUiListener.notifyResult(owner, false, rsp.getErrorCode(), rsp.getErrorMessage());
        }
    }
}
