/*
 * Turns each user-center operation into one request object and an Rx Observable of its reply. The
 * nested param classes carry the request fields and name their endpoint by urlKey. There are two
 * send paths: HttpWorkerWrapper.postJson for replies parsed as RspInkeDefault, and the private
 * postJson, which prepares a NvwaURLBuilder and uses HttpWorkerWrapper.post, for RspNvwaDefault.
 * Each phone flow pairs a code request, whose PhoneCodeRespondModel holds a request_id, with a
 * check that sends that request_id back along with the code. A rebind also carries the old-phone
 * check's verification type and ticket into the new phone's code request.
 */
package com.obronix.common.user.manager;

import android.text.TextUtils;

import com.obronix.common.network.api.BaseModel;
import com.obronix.common.network.api.HttpWorkerWrapper;
import com.obronix.common.network.api.NvwaURLBuilder;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.NvwaUserProfile;
import com.obronix.common.user.api.PhoneBindInfoModel;
import com.obronix.common.user.api.SessionCheckRespondModel;
import com.obronix.common.user.api.login.OldPhoneRebindRespondModel;
import com.obronix.common.user.phone.bean.PhoneCodeRespondModel;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.network.http.responser.RspInkeDefault;

import app.net.request.ApiRequest;
import network.response.BaseResponse2;
import rx.Observable;

/**
 * The user center's requests (login, codes, bind, session, profile), each a keyed request built
 * by NvwaURLBuilder: the session (uid, sid) goes with the atom params, so the uid arguments of
 * the callers are not sent again. Phones are passed in as the app encrypts them. Replies that
 * callers read from the whole envelope are RspInkeDefault; replies read from data are
 * RspNvwaDefault.
 */
public final class LoginNetManager {

    /**
     * The constructor is private because the class holds only static request methods.
     */
    private LoginNetManager() {
    }

    /**
     * Takes phone before region, whereas the rebind code requests take region first.
     */
    public static Observable<RspInkeDefault<PhoneCodeRespondModel>> sendPhoneLoginCode(String phone, String region) {
        return HttpWorkerWrapper.postJson(new PhoneLoginCodeParam(phone, region), new RspInkeDefault<>(PhoneCodeRespondModel.class), null, (byte) 0);
    }

    /**
     * requestId is data.request_id from the reply of sendPhoneLoginCode; modelClass tells
     * RspNvwaDefault which type to parse the data into.
     */
    public static <T> Observable<RspNvwaDefault<T>> loginByPhone(String phone, String code, String requestId, Class<T> modelClass) {
        return postJson(new PhoneLoginParam(phone, code, requestId), new RspNvwaDefault<>(modelClass));
    }

    /** Logs in as a new visitor account. */
    public static <T> Observable<RspNvwaDefault<T>> loginAsVisitor(int vuid, Class<T> modelClass) {
        // vuid goes into the request unchanged, and the reply is parsed as modelClass like the
        // other logins.
        return postJson(new VisitorLoginParam(vuid), new RspNvwaDefault<>(modelClass));
    }

    /** The session check: the reply carries the session when the server still knows it (else 604). */
    public static Observable<RspInkeDefault<SessionCheckRespondModel>> checkSession(String sid) {
        return HttpWorkerWrapper.postJson(new SessionCheckParam(sid), new RspInkeDefault<>(SessionCheckRespondModel.class), null, (byte) 0);
    }

    public static Observable<RspInkeDefault<PhoneCodeRespondModel>> sendPhoneBindCode(String phone, String region) {
        return HttpWorkerWrapper.postJson(new PhoneBindCodeParam(phone, region), new RspInkeDefault<>(PhoneCodeRespondModel.class), null, (byte) 0);
    }

    /**
     * requestId comes from the reply of sendPhoneBindCode; the reply is parsed as
     * PhoneBindInfoModel, the bind info.
     */
    public static Observable<RspNvwaDefault<PhoneBindInfoModel>> bindPhone(String phone, String code, String requestId, long uid) {
        return postJson(new PhoneBindParam(phone, code, requestId), new RspNvwaDefault<>(PhoneBindInfoModel.class));
    }

    /** The code to the phone bound now (the first step of a rebind). */
    public static Observable<RspInkeDefault<PhoneCodeRespondModel>> sendOldPhoneRebindCode(String region, String phone, long uid) {
        // Takes region first here, yet OldPhoneCodeParam still receives phone before region.
        return HttpWorkerWrapper.postJson(new OldPhoneCodeParam(phone, region), new RspInkeDefault<>(PhoneCodeRespondModel.class), null, (byte) 0);
    }

    /** Checks the old phone's code; the reply gives the verification type and ticket. */
    public static Observable<RspInkeDefault<OldPhoneRebindRespondModel>> checkOldPhoneRebindCode(long uid, String code, String requestId, String phone) {
        // The arguments run uid, code, requestId, phone, while OldPhoneCheckParam takes phone,
        // code, requestId. requestId is from the reply of sendOldPhoneRebindCode, and the reply is
        // read whole so that callers see both dm_error and the ticket.
        return HttpWorkerWrapper.postJson(new OldPhoneCheckParam(phone, code, requestId), new RspInkeDefault<>(OldPhoneRebindRespondModel.class), null, (byte) 0);
    }

    /** The code to the new phone; needs the ticket of the old phone's check. */
    public static Observable<RspInkeDefault<PhoneCodeRespondModel>> sendNewPhoneRebindCode(String region, String phone, long uid, int verificationType, String verificationTicket) {
        // verificationTicket is the old check's verification_ticket (its getSeqId);
        // verificationType is that check's verification_type, converted to int by the caller.
        return HttpWorkerWrapper.postJson(new NewPhoneCodeParam(phone, region, verificationType, verificationTicket), new RspInkeDefault<>(PhoneCodeRespondModel.class), null, (byte) 0);
    }

    public static Observable<RspNvwaDefault<PhoneBindInfoModel>> checkNewPhoneRebindCode(long uid, String code, String requestId, String phone) {
        // The last step of a rebind. requestId is from the reply of sendNewPhoneRebindCode, and
        // the argument order again differs from the param's.
        return postJson(new NewPhoneCheckParam(phone, code, requestId), new RspNvwaDefault<>(PhoneBindInfoModel.class));
    }

    /**
     * Login with a platform credential: the server takes the WeChat SendAuth code, or the QQ
     * access token, as "code".
     */
    public static <T> Observable<RspNvwaDefault<T>> loginByTrilateral(String plat, String appId, String openId, String code, String accessToken, String unionId, Class<T> modelClass) {
        // credential chooses what is sent as code. For example, code "abc" with token "xyz" sends
        // "abc", while a null or empty code with token "xyz" sends "xyz". The token is never sent
        // when a code is present.
        return postJson(new ThirdLoginParam(plat, appId, openId, credential(code, accessToken), unionId), new RspNvwaDefault<>(modelClass));
    }

    public static <T> Observable<RspNvwaDefault<T>> loginWithThirdPlatform(String plat, String appId, String openId, String code, String accessToken, String unionId, Class<T> modelClass) {
        // Another name for loginByTrilateral; both send the same request.
        return loginByTrilateral(plat, appId, openId, code, accessToken, unionId, modelClass);
    }

    /** Binds a platform account (same credential as the login) to the logged-in user. */
    public static Observable<RspNvwaDefault<PhoneBindInfoModel>> bindTrilateral(String plat, String appId, String openId, String code, String accessToken) {
        // Carries no unionid, unlike the login, and picks the credential in the same way.
        return postJson(new ThirdBindParam(plat, appId, openId, credential(code, accessToken)), new RspNvwaDefault<>(PhoneBindInfoModel.class));
    }

    /** Deletes the account of the session. */
    public static Observable<RspInkeDefault<BaseModel>> logoff() {
        // LogoffParam has no fields, so the request holds only what the builder and the session
        // params add.
        return HttpWorkerWrapper.postJson(new LogoffParam(), new RspInkeDefault<>(BaseModel.class), null, (byte) 0);
    }

    /** Saves the profile (sent as {"profile": {...}}). */
    public static Observable<RspInkeDefault<BaseModel>> postUserProfile(NvwaUserProfile profile) {
        // The profile object is sent as given, under the profile key.
        return HttpWorkerWrapper.postJson(new ProfileSaveParam(profile), new RspInkeDefault<>(BaseModel.class), null, (byte) 0);
    }

    /** The user model (uid, profile; bindInfo for one's own) of targetUid. */
    public static <T> Observable<RspNvwaDefault<T>> getUserModel(long uid, long targetUid, Class<T> modelClass) {
        // A GET, unlike the other requests. Only targetUid is sent, as the id field, so your own
        // model is fetched by passing your own uid as targetUid.
        return HttpWorkerWrapper.get(new UserInfoParam(targetUid), new RspNvwaDefault<>(modelClass), null, (byte) 0);
    }

    private static String credential(String code, String accessToken) {
        // TextUtils.isEmpty treats null and "" alike, so a null code also falls back; when both
        // are empty, the token's value is sent as it is.
        return TextUtils.isEmpty(code) ? accessToken : code;
    }

    /** A JSON post whose reply is read by RspNvwaDefault (HttpWorkerWrapper.postJson takes RspInkeDefault only). */
    private static <T extends BaseResponse2> Observable<T> postJson(ParamEntity entity, T response) {
        // Makes a fresh builder for each call and sets request type 1 on it before entity.builder
        // takes it. It then posts through HttpWorkerWrapper.post with the same null and (byte) 0
        // arguments that the postJson calls pass.
        NvwaURLBuilder builder = new NvwaURLBuilder();
        builder.setRequestType((byte) 1);
        entity.builder(builder);
        return HttpWorkerWrapper.post(entity, response, null, (byte) 0);
    }

    /**
     * Fields keep the server's snake_case names, such as request_id, because params are sent by
     * their field names, as the profile key shows; renaming a field changes the request.
     */
    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_LOGIN_CODE", builder = NvwaURLBuilder.class)
    public static class PhoneLoginCodeParam extends ParamEntity {
        public String phone;
        public String region;

        public PhoneLoginCodeParam(String phone, String region) {
            this.phone = phone;
            this.region = region;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_LOGIN", builder = NvwaURLBuilder.class)
    public static class PhoneLoginParam extends ParamEntity {
        public String phone;
        public String code;
        /**
         * The request_id from the reply of the login code request.
         */
        public String request_id;

        public PhoneLoginParam(String phone, String code, String requestId) {
            this.phone = phone;
            this.code = code;
            this.request_id = requestId;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_VISITOR_LOGIN", builder = NvwaURLBuilder.class)
    public static class VisitorLoginParam extends ParamEntity {
        public int vuid;

        public VisitorLoginParam(int vuid) {
            this.vuid = vuid;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_SESSION_CHECK", builder = NvwaURLBuilder.class)
    public static class SessionCheckParam extends ParamEntity {
        public String sid;

        public SessionCheckParam(String sid) {
            this.sid = sid;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_BIND_CODE", builder = NvwaURLBuilder.class)
    public static class PhoneBindCodeParam extends ParamEntity {
        public String phone;
        public String region;

        public PhoneBindCodeParam(String phone, String region) {
            this.phone = phone;
            this.region = region;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_BIND", builder = NvwaURLBuilder.class)
    public static class PhoneBindParam extends ParamEntity {
        public String phone;
        public String code;
        /**
         * The request_id from the reply of the bind code request.
         */
        public String request_id;

        public PhoneBindParam(String phone, String code, String requestId) {
            this.phone = phone;
            this.code = code;
            this.request_id = requestId;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_REBIND_OLD_CODE", builder = NvwaURLBuilder.class)
    public static class OldPhoneCodeParam extends ParamEntity {
        public String phone;
        public String region;

        public OldPhoneCodeParam(String phone, String region) {
            this.phone = phone;
            this.region = region;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_REBIND_OLD_CHECK", builder = NvwaURLBuilder.class)
    public static class OldPhoneCheckParam extends ParamEntity {
        public String phone;
        public String code;
        /**
         * The request_id from the reply of the old phone's code request.
         */
        public String request_id;

        public OldPhoneCheckParam(String phone, String code, String requestId) {
            this.phone = phone;
            this.code = code;
            this.request_id = requestId;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_REBIND_NEW_CODE", builder = NvwaURLBuilder.class)
    public static class NewPhoneCodeParam extends ParamEntity {
        public String phone;
        public String region;
        /**
         * An int here, a String in OldPhoneRebindRespondModel.Data.
         */
        public int verification_type;
        /**
         * The ticket returned by the old phone's check.
         */
        public String verification_ticket;

        public NewPhoneCodeParam(String phone, String region, int verificationType, String verificationTicket) {
            this.phone = phone;
            this.region = region;
            this.verification_type = verificationType;
            this.verification_ticket = verificationTicket;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_REBIND_NEW_CHECK", builder = NvwaURLBuilder.class)
    public static class NewPhoneCheckParam extends ParamEntity {
        public String phone;
        public String code;
        /**
         * The request_id from the reply of the new phone's code request.
         */
        public String request_id;

        public NewPhoneCheckParam(String phone, String code, String requestId) {
            this.phone = phone;
            this.code = code;
            this.request_id = requestId;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_THIRD_LOGIN", builder = NvwaURLBuilder.class)
    public static class ThirdLoginParam extends ParamEntity {
        public String plat;
        public String appid;
        public String openid;
        /**
         * Either the SendAuth code or the access token, as chosen by credential.
         */
        public String code;
        public String unionid;

        public ThirdLoginParam(String plat, String appid, String openid, String code, String unionid) {
            this.plat = plat;
            this.appid = appid;
            this.openid = openid;
            this.code = code;
            this.unionid = unionid;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_THIRD_BIND", builder = NvwaURLBuilder.class)
    public static class ThirdBindParam extends ParamEntity {
        public String plat;
        public String appid;
        public String openid;
        public String code;

        public ThirdBindParam(String plat, String appid, String openid, String code) {
            this.plat = plat;
            this.appid = appid;
            this.openid = openid;
            this.code = code;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_ACCOUNT_LOGOFF", builder = NvwaURLBuilder.class)
    public static class LogoffParam extends ParamEntity {
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PROFILE_SAVE", builder = NvwaURLBuilder.class)
    public static class ProfileSaveParam extends ParamEntity {
        public NvwaUserProfile profile;

        public ProfileSaveParam(NvwaUserProfile profile) {
            this.profile = profile;
        }
    }

    @ApiRequest.Endpoint(urlKey = "USERCENTER_USER_INFO_GET", builder = NvwaURLBuilder.class)
    public static class UserInfoParam extends ParamEntity {
        /**
         * Carries targetUid, not the caller's uid.
         */
        public long id;

        public UserInfoParam(long id) {
            this.id = id;
        }
    }
}
