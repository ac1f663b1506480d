/*
 * Declares the account contract the app calls. It is generic in its user model type, so every
 * login result arrives as that model. Platform logins take two steps: a client call asks the
 * WeChat or QQ app for authorization, then the platform's reply is passed back through
 * loginByWeChat, bindByWechat or handleQQActivityResult. Phone operations pair a code request with
 * a check that sends the received code.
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
import com.obronix.common.user.api.login.WechatBindClientListener;
import com.obronix.common.user.api.login.WechatBindListener;
import com.obronix.common.user.api.login.WechatLoginClientListener;
import com.obronix.common.user.api.login.WechatLoginListener;

import org.json.JSONObject;

/**
 * The user service (registered in the ServiceLocator by UserComponent): login by phone, WeChat,
 * QQ or as a visitor, phone bind and rebind, session check, logoff, and the stored login (user
 * model, uid, session, bind list). Region arguments are the country code ("86"); phones are the
 * number without it.
 */
public interface UserService<T extends NvwaUserModel> {

    /** Keeps the context and the user model class; restores a stored session into the request params. */
    void init(Context context, Class<T> userClass);

    /**
     * Takes the bundle of WeChat's SendAuth response, which arrives after loginByWeChatClient sent
     * the user to the WeChat app.
     */
    void loginByWeChat(Bundle bundle, WechatLoginListener<T> loginListener);

    void loginByWeChatClient(WechatLoginClientListener loginClientListener);

    boolean isWechatInstall();

    /**
     * Follows the same two steps as the login: bindByWechatClient first, then this call with the
     * SendAuth response bundle, for the logged-in user.
     */
    void bindByWechat(Bundle bundle, WechatBindListener bindListener);

    void bindByWechatClient(WechatBindClientListener bindClientListener);

    /**
     * Starts the QQ app's authorization; the reply comes back as an activity result that the
     * caller passes to handleQQActivityResult.
     */
    void loginByQQ(Activity activity, QQLoginClientListener<T> loginClientListener);

    boolean isQQInstall(Activity activity);

    /**
     * code is the SMS code that getPhoneLoginCode had sent; a wrong or already used code gives
     * error 1101.
     */
    void loginByPhone(String region, String phone, String code, PhoneLoginListener<T> loginListener);

    void visitorLogin(int platform, VisitorLoginListener<T> loginListener);

    void sessionCheck(SessionCheckListener sessionListener);

    void logoff(LogoffListener logoffListener);

    void getPhoneLoginCode(String region, String phone, PhoneLoginCodeListener codeListener);

    void getPhoneBindCode(String region, String phone, PhoneBindCodeListener codeListener);

    /**
     * A rebind runs in this order: getOldPhoneReBindCode, phoneReBindOldCheck,
     * getNewPhoneReBindCode with the type and ticket that check returned, then
     * phoneReBindNewCheck.
     */
    void getOldPhoneReBindCode(String region, String phone, OldPhoneRebindCodeListener codeListener);

    /**
     * verificationType is an int here, but OldPhoneRebindRespondModel.Data holds it as a String,
     * so callers convert it; the ticket is that model's seqId.
     */
    void getNewPhoneReBindCode(String region, String phone, int verificationType, String verificationTicket, NewPhoneRebindCodeListener codeListener);

    void bindInfoCheck(Callback<PhoneBindInfoModel, String> bindInfoCheckListener);

    /**
     * code is the SMS code sent by getPhoneBindCode.
     */
    void phoneBind(String region, String phone, String code, PhoneBindListener bindListener);

    void phoneReBindOldCheck(String region, String phone, String code, OldPhoneRebindListener rebindListener);

    void phoneReBindNewCheck(String region, String phone, String code, NewPhoneRebindListener rebindListener);

    /** The QQ app's login reply (the "key_response" extra of its activity result, as JSON). */
    void handleQQActivityResult(JSONObject data);

    void saveUserModel(T userModel, SaveUserModelListener saveListener);

    void fetchUserModel(FetchUserModelListener<T> modelListener);

    T getUserModel();

    void clearUserModel();

    String getSession();

    long getUid();

    String getPhone();

    boolean isLogin();

    boolean isWechatBind();

    boolean isPhoneBind();

    void logout();

    void releaseLoginResource();
}
