/*
 * Sends SMS verification codes and submits them for phone login, phone binding and the two-step
 * rebind (old number, then new number), and also handles logoff and session checks, all through
 * LoginNetManager observables. Every phone number leaves here encrypted by encryptPhone, and
 * send-code calls also pass a region derived from the country code. requestIds links each
 * send-code call to its submit call by source key. requestPhoneLoginCode stores the returned
 * request_id, and phoneLogin reads it back, so the code must be requested before it is submitted.
 */
package app.login.phone;

import android.text.TextUtils;

import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.BaseLoginExec;
import com.obronix.common.user.api.Callback;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.PhoneBindInfoModel;
import com.obronix.common.user.api.SessionCheckListener;
import com.obronix.common.user.api.SessionCheckRespondModel;
import com.obronix.common.user.api.login.LogoffListener;
import com.obronix.common.user.api.login.NewPhoneRebindCodeListener;
import com.obronix.common.user.api.login.NewPhoneRebindListener;
import com.obronix.common.user.api.login.OldPhoneRebindCodeListener;
import com.obronix.common.user.api.login.OldPhoneRebindListener;
import com.obronix.common.user.api.login.PhoneBindCodeListener;
import com.obronix.common.user.api.login.PhoneBindListener;
import com.obronix.common.user.api.login.PhoneLoginCodeListener;
import com.obronix.common.user.api.login.PhoneLoginListener;
import com.obronix.common.user.manager.LoginNetManager;
import com.obronix.common.user.phone.bean.PhoneCodeRespondModel;

import app.net.http2.ResultCallback;
import app.base.core.util.codec.base64.Base64Util;
import app.base.core.util.codec.rsa.RsaCipher;
import app.user3.AppContextHolder;
import app.login.manager.LoginManager;

import java.nio.charset.Charset;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the user model class passed as clz to the calls that update LoginManager after a successful
 * login, bind or rebind.
 */
public class PhoneLoginExec<T extends NvwaUserModel> extends BaseLoginExec {
    /**
     * Keys into requestIds, one per code flow; a submit call reads the id stored under the same
     * key its send-code call uses.
     */
    public static final String SOURCE_PHONE_LOGIN = "code_source_phone_login";
    public static final String SOURCE_PHONE_BIND = "code_source_phone_bind";
    public static final String SOURCE_OLD_PHONE_REBIND = "code_source_old_phone_rebind";
    public static final String SOURCE_NEW_PHONE_REBIND = "code_source_new_phone_rebind";

    /**
     * Compared after '+' is stripped, so "+86" and "86" both give REGION_CN.
     */
    public static final String CHINA_CODE = "86";
    public static final String REGION_CN = "cn";
    public static final String REGION_OTHER = "other";

    public static PhoneLoginExec instance;
    /**
     * Maps a source key to the request_id the server returned for the latest code sent on that
     * flow; a newer code for the same flow overwrites the older id.
     */
    public Map<String, String> requestIds = new HashMap<>();

    /**
     * Static accessor so code holding an instance, such as the result action classes, can reach
     * the map.
     */
    public static Map getRequestIds(PhoneLoginExec exec) {
        return exec.requestIds;
    }

    /**
     * Returns "" when no id has been recorded for the source, so the submit request still goes
     * out, with an empty id.
     */
    private String getRequestId(String source) {
        if (requestIds.containsKey(source)) {
            return requestIds.get(source);
        }
        return "";
    }

    /**
     * Example: "+86" becomes "86" in cleanPhone and gives "cn"; "+1" gives "other"; null stays
     * null, fails equals, and gives "other".
     */
    private String getRegion(String countryCodeIn) {
        if (CHINA_CODE.equals(cleanPhone(countryCodeIn))) {
            return REGION_CN;
        }
        return REGION_OTHER;
    }

    @Override
    public void release() {
        if (requestIds != null) {
            requestIds.clear();
            requestIds = null;
        }
    }

    /**
     * Double-checked lazy creation: the outer check avoids locking once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static PhoneLoginExec getInstance() {
        if (instance == null) {
            synchronized (PhoneLoginExec.class) {
            if (instance == null) {
                instance = new PhoneLoginExec();
            }
            }
        }

        return instance;
    }

    // 发送手机登录验证码
    public void requestPhoneLoginCode(String countryCodeIn, String phoneIn, PhoneLoginCodeListener listener) {
        // The request_id is stored before onSuccess fires, so a phoneLogin started from that
        // callback finds it. Transport failures become error -1 carrying the throwable's message.
        LoginNetManager.sendPhoneLoginCode(encryptPhone(countryCodeIn, phoneIn), getRegion(countryCodeIn)).subscribe(rsp -> {
            if (rsp.isSuccess) {
                requestIds.put(SOURCE_PHONE_LOGIN, ((PhoneCodeRespondModel) rsp.getResultEntity()).data.request_id);

                listener.onSuccess();
            } else {
                listener.onError(new NvwaError(rsp.getErrorCode(), rsp.getErrorMessage()));
            }
        }, error -> listener.onError(new NvwaError(-1, error.getMessage())));
    }

    // 发送手机绑定验证码
    public void requestPhoneBindCode(String countryCodeIn, String phoneIn, PhoneBindCodeListener listener) {
        // Success and failure handling live in action objects that receive this instance and the
        // listener.
        LoginNetManager.sendPhoneBindCode(encryptPhone(countryCodeIn, phoneIn), getRegion(countryCodeIn)).subscribe(new PhoneBindCodeSuccessAction(this, listener), new PhoneBindCodeErrorAction(this, listener));
    }

    // 老手机重绑发送验证码
    public void requestOldPhoneRebindCode(String countryCodeIn, String phoneIn, long loginUid, OldPhoneRebindCodeListener listener) {
        // Unlike the login and bind calls, region comes before the encrypted phone here, and the
        // uid of the logged-in account is sent as well.
        LoginNetManager.sendOldPhoneRebindCode(getRegion(countryCodeIn), encryptPhone(countryCodeIn, phoneIn), loginUid).subscribe(new OldPhoneRebindCodeSuccessAction(this, listener), new OldPhoneRebindCodeErrorAction(this, listener));
    }

    // 新手机重绑发送验证码
    public void requestNewPhoneRebindCode(String countryCodeIn, String phoneIn, long loginUid, int verificationType, String verificationTicket, NewPhoneRebindCodeListener listener) {
        // verificationType and verificationTicket are passed through unchanged from the caller.
        LoginNetManager.sendNewPhoneRebindCode(getRegion(countryCodeIn), encryptPhone(countryCodeIn, phoneIn), loginUid, verificationType, verificationTicket).subscribe(new NewPhoneRebindCodeSuccessAction(this, listener), new NewPhoneRebindCodeErrorAction(this, listener));
    }

    // 手机号验证码登录
    public void phoneLogin(String countryCodeIn, String phoneIn, String code, Class<T> clz, PhoneLoginListener listener) {
        // Submits the code with the request id saved by requestPhoneLoginCode. A success that
        // carries no entity is reported as error -1 "null entity". A success with an entity logs
        // in and then fetches the full user model, and the listener hears the outcome through
        // PhoneLoginFetchListener.
        LoginNetManager.loginByPhone(encryptPhone(countryCodeIn, phoneIn), code, getRequestId(SOURCE_PHONE_LOGIN), clz).subscribe(
            rsp -> {
                if (rsp.isSuccess) {
                    if (rsp.getResultEntity() != null) {
                        LoginManager.getInstance(clz).login(rsp.getResultEntity());
                        // The uid for the fetch is read from LoginManager right after login() on
                        // the previous line, so it is whatever uid the manager holds once that
                        // login has run.
                        LoginManager.getInstance(clz).fetchUserModel(LoginManager.getInstance(clz).getUid(), new PhoneLoginFetchListener(this, listener));
                    } else {
                        listener.onError(new NvwaError(-1, "null entity"));
                    }
                } else {
                    listener.onError(new NvwaError(rsp.getErrorCode(), rsp.getErrorMessage()));
                }
            },
            new PhoneLoginErrorAction(this, listener)
        );
    }

    // 绑定手机
    public void phoneBind(String countryCodeIn, String phoneIn, String code, long loginUid, Class<T> clz, PhoneBindListener listener) {
        // Uses the id saved under SOURCE_PHONE_BIND; clz goes to the success action for updating
        // the login state.
        LoginNetManager.bindPhone(encryptPhone(countryCodeIn, phoneIn), code, getRequestId(SOURCE_PHONE_BIND), loginUid).subscribe(new PhoneBindSuccessAction(this, clz, listener), new PhoneBindErrorAction(this, listener));
    }

    // 老手机重绑
    public void oldPhoneRebind(String countryCodeIn, String phoneIn, String code, long loginUid, OldPhoneRebindListener listener) {
        // Verifies the code sent to the currently bound number, using the id under
        // SOURCE_OLD_PHONE_REBIND; no user model class is involved at this step.
        LoginNetManager.checkOldPhoneRebindCode(loginUid, code, getRequestId(SOURCE_OLD_PHONE_REBIND), encryptPhone(countryCodeIn, phoneIn)).subscribe(new OldPhoneRebindSuccessAction(this, listener), new OldPhoneRebindErrorAction(this, listener));
    }

    // 新手机重绑
    public void newPhoneRebind(String countryCodeIn, String phoneIn, String code, long loginUid, Class<T> clz, NewPhoneRebindListener listener) {
        // Second rebind step: verifies the code for the new number with the
        // SOURCE_NEW_PHONE_REBIND id, and hands clz to the success action.
        LoginNetManager.checkNewPhoneRebindCode(loginUid, code, getRequestId(SOURCE_NEW_PHONE_REBIND), encryptPhone(countryCodeIn, phoneIn)).subscribe(new NewPhoneRebindSuccessAction(this, clz, listener), new NewPhoneRebindErrorAction(this, listener));
    }

    // 注销
    public void logoff(Class<T> clz, final LogoffListener listener) {
        // The local logout happens only after the server confirms; on a server error the local
        // login state is left unchanged.
        LoginNetManager.logoff().subscribe(rspNvwaDefault -> {
            if (rspNvwaDefault.isSuccess) {
                LoginManager.getInstance(clz).logout();

                listener.onSuccess();
            } else {
                listener.onError(new NvwaError(rspNvwaDefault.getErrorCode(), rspNvwaDefault.getErrorMessage()));
            }
        }, error -> listener.onError(new NvwaError(-1, error.getMessage())));
    }

    public void requestPhoneBindInfo(final Callback<PhoneBindInfoModel, String> callback) {
    }

    private ResultCallback<RspNvwaDefault<PhoneBindInfoModel>> fetchPhoneBindInfo(final Callback<PhoneBindInfoModel, String> callback) {
        return new PhoneBindResultCallback(this, callback);
    }

    private ResultCallback<RspInkeDefault<SessionCheckRespondModel>> fetchSessionCheck(final Callback<SessionCheckRespondModel, String> callback) {
        return new SessionCheckCallback(this, callback);
    }

    // check session
    public void checkSession(String appId, Class<T> clz, final SessionCheckListener listener) {
        // The result passes three checks: the transport succeeded, the body reports success, and
        // the sid is non-empty. Only when all three pass is the sid stored and the model passed to
        // onNewData. A failing body is reported with its dm_error and error_msg.
        LoginNetManager.checkSession(appId).subscribe(rspInkeDefault -> {
            if (rspInkeDefault.isSuccess) {
                SessionCheckRespondModel sessionCheckRespondModel = (SessionCheckRespondModel) rspInkeDefault.getResultEntity();
                if (sessionCheckRespondModel.isSuccess()) {
                    if (!sessionCheckRespondModel.data.sid.isEmpty()) {
                        LoginManager.getInstance(clz).setSid(((SessionCheckRespondModel) rspInkeDefault.getResultEntity()).data.sid);
                        listener.onNewData(rspInkeDefault.getResultEntity());
                    } else {
                        // An empty sid is reported as error 604 with an empty message, and
                        // LoginManager's sid is not touched.
                        listener.onError(new NvwaError(604, ""));
                    }
                } else {
                    listener.onError(new NvwaError(sessionCheckRespondModel.dm_error, ((SessionCheckRespondModel) rspInkeDefault.getResultEntity()).error_msg));
                }
            } else {
                listener.onError(new NvwaError(rspInkeDefault.getErrorCode(), rspInkeDefault.getErrorMessage()));
            }
        }, error -> listener.onError(new NvwaError(-1, error.getMessage())));
    }

    /**
     * Removes every '+'; null and "" are returned unchanged. Example: "+86" gives "86".
     */
    private String cleanPhone(String phoneIn) {
        if (!TextUtils.isEmpty(phoneIn)) {
            return phoneIn.replace("+", "");
        } else {
            return phoneIn;
        }
    }

    // 清理手机号，加上国家代码，再进行 RSA 加密
    private String encryptPhone(String countryCodeIn, String phoneIn) {
        // A null or empty phone is returned as is, with no country code and no encryption.
        // Otherwise spaces are removed from the number only, and the country code loses just its
        // '+'. For example, "+86" with "123 456" gives "86123456", which is RSA-encrypted as UTF-8
        // bytes and returned as Base64.
        String phone = phoneIn;
        if (!TextUtils.isEmpty(phoneIn)) {
            phone = phoneIn.replace(" ", "");
            String phoneWithCountryCode = cleanPhone(countryCodeIn) + phone;
            phone = phoneWithCountryCode;
            try {
                // The public key is read from the app's assets on every call; nothing is cached.
                PublicKey publicKey = RsaCipher.loadPublicKey(AppContextHolder.getContext().getResources().getAssets().open("rsa_public_key.pem"));
                byte[] encryptedByte = RsaCipher.encrypt(phoneWithCountryCode.getBytes(Charset.forName("UTF-8")), publicKey);
                phone = Base64Util.encode(encryptedByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone;
    }
}
