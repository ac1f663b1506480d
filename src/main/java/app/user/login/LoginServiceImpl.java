/*
 * Implements the user service by routing each call to a dedicated helper: WechatLoginManager and
 * WechatLoginExec for WeChat, QQLoginManager for QQ, PhoneLoginExec for phone codes, binding,
 * session checks and logoff, VisitorLoginManager for guests, and LoginManager for the stored
 * session, uid and user model. init must run first, since it creates the LoginManager and hands
 * the user model class to the login managers. WeChat and phone logins log out before starting, and
 * the bind and rebind calls read the uid from the LoginManager.
 */
package app.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obronix.common.user.api.BaseLoginExec;
import com.obronix.common.user.api.Callback;
import com.obronix.common.user.api.FetchUserModelListener;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.PhoneBindInfoModel;
import com.obronix.common.user.api.SaveUserModelListener;
import com.obronix.common.user.api.SessionCheckListener;
import com.obronix.common.user.api.UserService;
import com.obronix.common.user.api.login.LogoffListener;
import com.obronix.common.user.api.login.NewPhoneRebindCodeListener;
import com.obronix.common.user.api.login.NewPhoneRebindListener;
import com.obronix.common.user.api.login.OldPhoneRebindCodeListener;
import com.obronix.common.user.api.login.OldPhoneRebindListener;
import com.obronix.common.user.api.login.PhoneBindCodeListener;
import com.obronix.common.user.api.login.PhoneBindListener;
import com.obronix.common.user.api.login.PhoneLoginCodeListener;
import com.obronix.common.user.api.login.PhoneLoginListener;
import com.obronix.common.user.api.login.QQLoginClientListener;
import com.obronix.common.user.api.login.VisitorLoginListener;
import com.obronix.common.user.api.login.WechatBindClientListener;
import com.obronix.common.user.api.login.WechatBindListener;
import com.obronix.common.user.api.login.WechatLoginClientListener;
import com.obronix.common.user.api.login.WechatLoginListener;

import app.user3.AppContextHolder;
import app.login.manager.LoginManager;
import app.login.phone.PhoneLoginExec;
import app.login.qq.QQLoginManager;
import app.login.visitor.VisitorLoginManager;
import app.login.wechat.WechatLoginExec;
import app.login.wechat.WechatLoginManager;
import app.device.DeviceInfo;

import org.json.JSONObject;

/**
 * T is the app's user model type; its class is captured in init and passed to each executor and
 * manager that builds user data.
 */
public class LoginServiceImpl<T extends NvwaUserModel> implements UserService<T> {
    public static final String TAG = "LoginServiceImpl";
    public Class<T> userClass;
    /**
     * Assigned in init; every session, uid and model call goes through it, so calling those before
     * init throws a NullPointerException.
     */
    public LoginManager userStore;
    /**
     * Holds at most one executor; the only kind created here is WechatLoginExec.
     */
    public BaseLoginExec loginExec;

    public LoginServiceImpl() {
    }

    @Override
    public void init(Context context, Class<T> userClass) {
        this.userClass = userClass;

        // LoginManager is looked up for this model class, and the WeChat and QQ managers are given
        // the same class.
        userStore = LoginManager.getInstance(userClass);
        WechatLoginManager.getInstance().setModelClass(userClass);
        QQLoginManager.getInstance().setUserModelClass(userClass);
        // Stores the context so AppContextHolder.getContext can return it.
        AppContextHolder.setContext(context);

        // If a user is already logged in, DeviceInfo receives the uid as a decimal string together
        // with the session id; for example, uid 42 is sent as "42".
        if (isLogin()) {
            DeviceInfo.getInstance().newBuilder().setIds(String.valueOf(getUid()), getSession()).apply();
        }
    }

    @Override
    public void loginByWeChat(Bundle bundle, WechatLoginListener loginListener) {
        // Clears any current session before a new WeChat login; binding, QQ login and visitor
        // login do not do this.
        logout();
        WechatLoginManager.getInstance().loginWithWeChat(bundle, loginListener);
    }

    @Override
    public void loginByWeChatClient(WechatLoginClientListener loginClientListener) {
        logout();
        // Reuses a held WechatLoginExec; otherwise any other executor is released and replaced by
        // a new one built for userClass.
        if (!(loginExec instanceof WechatLoginExec)) {
            if (loginExec != null) {
                loginExec.release();
            }
            loginExec = new WechatLoginExec<>(userClass);
        }
        ((WechatLoginExec) loginExec).login(loginClientListener);
    }

    @Override
    public boolean isWechatInstall() {
        return WechatLoginManager.getInstance().isWechatInstalled();
    }

    @Override
    public void bindByWechat(Bundle bundle, WechatBindListener bindListener) {
        WechatLoginManager.getInstance().bindWithWeChat(bundle, bindListener);
    }

    @Override
    public void bindByWechatClient(WechatBindClientListener bindClientListener) {
        // Uses the same executor reuse as loginByWeChatClient, but keeps the current session.
        if (!(loginExec instanceof WechatLoginExec)) {
            if (loginExec != null) {
                loginExec.release();
            }
            loginExec = new WechatLoginExec<>(userClass);
        }
        ((WechatLoginExec) loginExec).bind(bindClientListener);
    }

    @Override
    public void loginByQQ(Activity activity, QQLoginClientListener loginClientListener) {
        // QQ login keeps the current session; handleQQActivityResult forwards activity results to
        // this same manager.
        QQLoginManager.getInstance().login(activity, loginClientListener);
    }

    @Override
    public boolean isQQInstall(Activity activity) {
        return QQLoginManager.getInstance().isQQInstalled(activity);
    }

    @Override
    public void loginByPhone(String phone, String code, String codeToken, PhoneLoginListener loginListener) {
        // Logs out before the phone login starts.
        logout();
        PhoneLoginExec.getInstance().phoneLogin(phone, code, codeToken, userClass, loginListener);
    }

    @Override
    public void visitorLogin(int platform, VisitorLoginListener loginListener) {
        // Passes the platform code and the model class, without logging out first.
        VisitorLoginManager.getInstance().login(platform, userClass, loginListener);
    }

    @Override
    public void sessionCheck(SessionCheckListener sessionListener) {
        // Checks the session id currently stored in LoginManager.
        PhoneLoginExec.getInstance().checkSession(getSession(), userClass, sessionListener);
    }

    @Override
    public void logoff(LogoffListener logoffListener) {
        // Logoff always goes through PhoneLoginExec.
        PhoneLoginExec.getInstance().logoff(userClass, logoffListener);
    }

    @Override
    public void getPhoneLoginCode(String region, String phone, PhoneLoginCodeListener codeListener) {
        PhoneLoginExec.getInstance().requestPhoneLoginCode(region, phone, codeListener);
    }

    @Override
    public void getPhoneBindCode(String region, String phone, PhoneBindCodeListener codeListener) {
        PhoneLoginExec.getInstance().requestPhoneBindCode(region, phone, codeListener);
    }

    @Override
    public void getOldPhoneReBindCode(String region, String phone, OldPhoneRebindCodeListener codeListener) {
        // The bind and rebind calls pass the current uid from LoginManager, so they act on the
        // account that is logged in.
        PhoneLoginExec.getInstance().requestOldPhoneRebindCode(region, phone, userStore.getUid(), codeListener);
    }

    @Override
    public void getNewPhoneReBindCode(String type, String region, int smsType, String phone, NewPhoneRebindCodeListener codeListener) {
        PhoneLoginExec.getInstance().requestNewPhoneRebindCode(type, region, userStore.getUid(), smsType, phone, codeListener);
    }

    @Override
    public void bindInfoCheck(Callback<PhoneBindInfoModel, String> bindInfoCheckListener) {
        PhoneLoginExec.getInstance().requestPhoneBindInfo(bindInfoCheckListener);
    }

    @Override
    public void phoneBind(String region, String phone, String code, PhoneBindListener bindListener) {
        PhoneLoginExec.getInstance().phoneBind(region, phone, code, userStore.getUid(), userClass, bindListener);
    }

    @Override
    public void phoneReBindOldCheck(String region, String phone, String code, OldPhoneRebindListener rebindListener) {
        PhoneLoginExec.getInstance().oldPhoneRebind(region, phone, code, userStore.getUid(), rebindListener);
    }

    @Override
    public void phoneReBindNewCheck(String region, String phone, String code, NewPhoneRebindListener rebindListener) {
        PhoneLoginExec.getInstance().newPhoneRebind(region, phone, code, userStore.getUid(), userClass, rebindListener);
    }

    @Override
    public void handleQQActivityResult(JSONObject data) {
        QQLoginManager.getInstance().handleLoginResult(data);
    }

    @Override
    public void saveUserModel(T userModel, SaveUserModelListener saveListener) {
        userStore.saveUserModel(userModel, saveListener);
    }

    @Override
    public void fetchUserModel(FetchUserModelListener modelListener) {
        // Fetches the model for the currently stored uid.
        userStore.fetchUserModel(getUid(), modelListener);
    }

    @Override
    public T getUserModel() {
        // Unchecked cast to T; a model of another type fails only where the caller uses it as T.
        return (T) userStore.getModelLocked();
    }

    @Override
    public void clearUserModel() {
        userStore.clearModel();
    }

    @Override
    public String getSession() {
        return userStore.getSid();
    }

    @Override
    public long getUid() {
        return userStore.getUid();
    }

    @Override
    public String getPhone() {
        return userStore.getPhoneUnionId();
    }

    @Override
    public boolean isLogin() {
        return userStore.isLoggedIn();
    }

    @Override
    public boolean isWechatBind() {
        return userStore.hasWeixinBind();
    }

    @Override
    public boolean isPhoneBind() {
        return userStore.hasPhoneBind();
    }

    @Override
    public void logout() {
        userStore.logout();
    }

    @Override
    public void releaseLoginResource() {
        // Releases the executor but keeps the reference to it, then frees QQ resources and
        // detaches the WeChat manager.
        if (loginExec != null) {
            loginExec.release();
        }
        QQLoginManager.getInstance().release();
        WechatLoginManager.getInstance().detach();
    }
}
