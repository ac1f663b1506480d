/*
 * Thin typed facade with no state of its own: every method looks the UserService up in the
 * ServiceLocator at call time and forwards to it. Subclasses supply only getModelClass, which init
 * passes on so the service builds the app's model type. The service must be registered, as
 * UserComponent.beforeAppCreate does, before any call.
 */
package com.obronix.common.user.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
import com.obronix.common.user.api.login.WechatBindListener;
import com.obronix.common.user.api.login.WechatLoginClientListener;
import com.obronix.common.user.api.login.WechatLoginListener;

import org.json.JSONObject;

import app.service.ServiceLocator;

/**
 * The app-facing user SDK: a facade over the UserService registered in the ServiceLocator (by
 * UserComponent), typed with the app's user model. init must run once at start, before any other
 * call.
 */
public abstract class UserSDK<T extends NvwaUserModel> {

    /**
     * Must match the T the subclass declares, since init hands it to the service that later
     * returns models typed as T.
     */
    public abstract Class<T> getModelClass();

    /**
     * Looked up on every call, never cached. The raw registry result is cast to UserService<T>
     * unchecked, so a model of the wrong class fails only where it is used as T.
     */
    @SuppressWarnings("unchecked")
    public UserService<T> getUserService() {
        return ServiceLocator.getInstance().getService(UserService.class);
    }

    /** Hands the context and the model class to the user service (restores a stored login). */
    public void init(Context context) {
        getUserService().init(context, getModelClass());
    }

    /**
     * Returns whatever model the service holds right now, typed as T through the unchecked cast.
     */
    public T getUserModel() {
        return getUserService().getUserModel();
    }

    public void saveUserModel(T user, SaveUserModelListener listener) {
        getUserService().saveUserModel(user, listener);
    }

    public void fetchUserModel(FetchUserModelListener<T> listener) {
        getUserService().fetchUserModel(listener);
    }

    public void clearUserModel() {
        getUserService().clearUserModel();
    }

    /**
     * Phone login takes two steps: this requests a code for region and phone, and loginByPhone
     * then sends that code.
     */
    public void getPhoneLoginCode(String region, String phone, PhoneLoginCodeListener listener) {
        getUserService().getPhoneLoginCode(region, phone, listener);
    }

    public void loginByPhone(String region, String phone, String code, PhoneLoginListener<T> listener) {
        getUserService().loginByPhone(region, phone, code, listener);
    }

    /**
     * Forwards to the service's loginByQQ with the Activity it needs; handleQQActivityResult
     * passes the returned data on to the service.
     */
    public void loginByQQClient(Activity activity, QQLoginClientListener<T> listener) {
        getUserService().loginByQQ(activity, listener);
    }

    public void handleQQActivityResult(JSONObject data) {
        getUserService().handleQQActivityResult(data);
    }

    public void loginByWeChatClient(WechatLoginClientListener listener) {
        getUserService().loginByWeChatClient(listener);
    }

    /**
     * Takes the Bundle the platform hands back and forwards it with the typed listener;
     * bindByWechat does the same for binding.
     */
    public void loginByWeChat(Bundle bundle, WechatLoginListener<T> listener) {
        getUserService().loginByWeChat(bundle, listener);
    }

    public void bindByWechat(Bundle bundle, WechatBindListener listener) {
        getUserService().bindByWechat(bundle, listener);
    }

    /**
     * platform is an int code passed through unchanged.
     */
    public void visitorLogin(int platform, VisitorLoginListener<T> listener) {
        getUserService().visitorLogin(platform, listener);
    }

    /**
     * Named checkSession here but forwards to the service's sessionCheck.
     */
    public void checkSession(SessionCheckListener listener) {
        getUserService().sessionCheck(listener);
    }

    /**
     * Binding takes two steps: this requests a code, and phoneBind sends it.
     */
    public void getPhoneBindCode(String region, String phone, PhoneBindCodeListener listener) {
        getUserService().getPhoneBindCode(region, phone, listener);
    }

    public void phoneBind(String region, String phone, String code, PhoneBindListener listener) {
        getUserService().phoneBind(region, phone, code, listener);
    }

    /**
     * Rebinding first requests a code for the old phone, which phoneReBindOldCheck then sends.
     */
    public void getOldPhoneReBindCode(String region, String phone, OldPhoneRebindCodeListener listener) {
        getUserService().getOldPhoneReBindCode(region, phone, listener);
    }

    public void phoneReBindOldCheck(String region, String phone, String code, OldPhoneRebindListener listener) {
        getUserService().phoneReBindOldCheck(region, phone, code, listener);
    }

    /**
     * verificationType and verificationTicket are passed through untouched.
     */
    public void getNewPhoneReBindCode(String region, String phone, int verificationType, String verificationTicket, NewPhoneRebindCodeListener listener) {
        getUserService().getNewPhoneReBindCode(region, phone, verificationType, verificationTicket, listener);
    }

    public void phoneReBindNewCheck(String region, String phone, String code, NewPhoneRebindListener listener) {
        getUserService().phoneReBindNewCheck(region, phone, code, listener);
    }

    /**
     * logoff reports through a listener; logout below takes none.
     */
    public void logoff(LogoffListener listener) {
        getUserService().logoff(listener);
    }

    public void logout() {
        getUserService().logout();
    }

    /**
     * The queries below read the service on every call; this facade caches nothing.
     */
    public boolean isLogin() {
        return getUserService().isLogin();
    }

    public boolean isPhoneBind() {
        return getUserService().isPhoneBind();
    }

    public boolean isWechatBind() {
        return getUserService().isWechatBind();
    }

    public long getUid() {
        return getUserService().getUid();
    }

    public String getSession() {
        return getUserService().getSession();
    }

    public String getPhone() {
        return getUserService().getPhone();
    }
}
