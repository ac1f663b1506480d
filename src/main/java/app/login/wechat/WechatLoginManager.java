/*
 * Drives WeChat authorization and the steps that follow it. login sends a SendAuth request that
 * carries a fresh random state. The response bundle is later given to loginWithWeChat,
 * bindWithWeChat or requestAccessToken, and each of these first checks the bundle's state against
 * the stored one. loginWithWeChat and bindWithWeChat send the returned token to the app server and
 * report through the two callback objects. requestAccessToken instead calls WeChat's OAuth
 * endpoints directly, chaining an access-token request into a user-info request through onResult.
 */
package app.login.wechat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.R;
import com.obronix.common.user.api.Callback;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.PhoneBindInfoModel;
import com.obronix.common.user.api.login.WechatBindListener;
import com.obronix.common.user.api.login.WechatLoginClientListener;
import com.obronix.common.user.api.login.WechatLoginListener;
import com.obronix.common.user.manager.LoginNetManager;
import com.obronix.common.user.we_chat.bean.AccessTokenBean;
import com.obronix.common.user.we_chat.bean.WxUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.user3.AppContextHolder;
import app.account.module.login.wechat.base.WechatRequestListener;
import app.account.module.login.wechat.request.WechatAccessTokenRequest;
import app.account.module.login.wechat.request.WechatUserInfoRequest;
import app.log.Logger;
import app.common.base.util.system.config.SystemConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.security.SecureRandom;

public class WechatLoginManager<T extends NvwaUserModel> implements WechatRequestListener {
	public static final String WX_CODE_ACTION = "get_wx_login_code";
	public static final String TAG = "WXAccount";
	/**
	 * Set by loginWithWeChat and read back by the callback chain through getLoginListener; each
	 * new call replaces it.
	 */
	public WechatLoginListener loginListener;
	public WechatBindListener bindListener;

	public Callback<T, String> callback;

	public WechatLoginManager() {

	}

	public static WechatLoginManager instance = null;
	public IWXAPI api;

	private static final SecureRandom STATE_RANDOM = new SecureRandom();

	// 授权请求的state参数，用于校验微信返回结果
	private String authState = null;

	/**
	 * Returns 32 lowercase hex characters built from 16 random bytes. Masking with 0xff makes a
	 * byte of -1 print as ff rather than as a sign-extended value.
	 */
	private static String newAuthState() {
		byte[] bytes = new byte[16];
		STATE_RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Compares the state echoed in the response bundle with the one set by the last login call. It
	 * fails when login has not run on this instance, since authState is then null. data must not
	 * be null.
	 */
	private boolean isAuthStateValid(Bundle data) {
		String state = data.getString("_wxapi_sendauth_resp_state");
		return authState != null && authState.equals(state);
	}

	// 请求类型：获取access_token
	public final int accessTokenType = 0;

	/** 请求类型 **/

	public final int userInfoType = 1;

	/**
	 * Lazily creates the single shared instance with double-checked locking on the class.
	 */
	public static WechatLoginManager getInstance() {
		if (instance == null) {
			synchronized (WechatLoginManager.class) {
				if (instance == null) {
					instance = new WechatLoginManager();
				}
			}
		}
		return instance;
	}

	/** 用户微信登录信息 **/
	public WxUserInfo userInfo = null;

	public WxUserInfo getUserInfo() {
		return userInfo;
	}

	/** 初始化微信API **/
	private boolean initApi() {
		// Without an appId no API object is created, so callers must check this result before
		// using api.
		if (TextUtils.isEmpty(appId)) {
			Log.e(TAG, "微信APP_ID为空");
			return false;
		}
		// Reuses the existing API object; it is rebuilt only after detach sets it to null.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), appId, false);
		}
		return true;
	}

	public boolean isWechatInstalled() {
		initApi();
		return api.isWXAppInstalled();
	}

	/**
	 * Releases and clears the API object, so the next initApi call creates a fresh one.
	 */
	public void detach() {
		if(api != null){
			api.detach();
			api = null;
		}
		
	}

	/** 微信账号保留参数设置 **/
	public String appId;

	public String appSecret;

	public Class<T> modelClass;

	public static Class getModelClass(WechatLoginManager manager) {

		return manager.modelClass;
	}

	public void setModelClass(Class<T> modelClass) {

		this.modelClass = modelClass;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * 微信账号登录或注册初始化接口调用
	 * 
	 * @param appId
	 * @param appSecret
	 */
	public void init(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
		// 初始化appid
		initApi();
	}

	public void login(WechatLoginClientListener listener) {

		// 检测微信KEY配置
		if (!initApi()) {
			// With no appId the call returns without notifying the listener.
			return;
		}
		if (!isWechatInstalled()) {
			listener.onError(new NvwaError(-1, "未安装微信"));
			return;
		}

		// 注册APP_ID
		api.registerApp(appId);
		// 向微信请求令牌验证
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// A new state for each request means a response to an older request fails
		// isAuthStateValid.
		authState = newAuthState();
		req.state = authState;
		// 验证消息发出去
		boolean sended = api.sendReq(req);
		// A failed send is only logged; the listener is not told.
		if (!sended) {
			Logger.debug("wxRegister:" + AppContextHolder.getContext().getString(R.string.login_goto_checkwx));
		}
	}

	public static WechatLoginListener getLoginListener(WechatLoginManager manager) {
		return manager.loginListener;
	}

	public static WechatBindListener getBindListener(WechatLoginManager manager) {
		return manager.bindListener;
	}

	public void loginWithWeChat(Bundle data, final WechatLoginListener listener) {
		if (data == null) {
			return;
		}
		// Stored before the state check, so even a mismatch leaves this listener as the one the
		// callbacks report to.
		this.loginListener = listener;
		if (!isAuthStateValid(data)) {
			if (listener != null) {
				listener.onError(new NvwaError(-1, "state mismatch"));
			}
			return;
		}
		String access_token = data.getString("_wxapi_sendauth_resp_token");
		// The server call sends the platform name, appId and the token from the bundle, with empty
		// strings and null for the other arguments. doOnNext runs accessTokenCallback on each
		// response before the switch to the main thread.
		LoginNetManager.loginByTrilateral("weixin", appId, "", access_token, "", null, modelClass).doOnNext(accessTokenCallback).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber("[Login] - loginWithWeChat"));
	}

	public void bindWithWeChat(Bundle data, final WechatBindListener listener) {
		this.bindListener = listener;
		if (!isAuthStateValid(data)) {
			if (listener != null) {
				listener.onError(new NvwaError(-1, "state mismatch"));
			}
			return;
		}
		String access_token = data.getString("_wxapi_sendauth_resp_token");
		// Follows the same steps as the login path, but phoneBindCallback handles the response and
		// updates the stored user model.
		LoginNetManager.bindTrilateral("weixin", appId, "", access_token, "").doOnNext(phoneBindCallback).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber("[Login] - loginWithWeChat"));
	}

	/**
	 * Built during construction with this manager as owner. The raw cast lets the raw-typed
	 * callback fit the generic field.
	 */
	public Action1<RspNvwaDefault<T>> accessTokenCallback = (Action1) new WechatAccessTokenCallback(this);

	public Action1<RspNvwaDefault<PhoneBindInfoModel>> phoneBindCallback = new WechatPhoneBindCallback(this);

	/**
	 * object is the user model on success and the error message string on failure. When no
	 * loginListener is stored, the result is dropped.
	 */
	private void notifyLoginResult(boolean success, int errorCode, Object object) {
		if (loginListener == null) {
			return;
		}
		if (success) {
			loginListener.onNewData((NvwaUserModel) object);
		} else {
			loginListener.onError(new NvwaError(errorCode, (String) object));
		}
	}

	/**
	 * 用微信授权返回的code获取access_token
	 * 
	 * @param data
	 */
	public void requestAccessToken(Bundle data) {
		if (!isAuthStateValid(data)) {
			notifyLoginResult(false, -1, AppContextHolder.getContext().getString(R.string.login_wxauth_failure));
			return;
		}
		// The token value from the bundle is sent as the authorization code and exchanged,
		// together with appId and appSecret, for an access token.
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + data.getString("_wxapi_sendauth_resp_token") + "&grant_type=authorization_code";
		// The type tag comes back in onResult or onError and tells this step apart from the
		// user-info step.
		WechatAccessTokenRequest atRequest = new WechatAccessTokenRequest(accessTokenType);
		atRequest.setOnRequestJsonListener(WechatLoginManager.this);
		// An exception while starting the request is only printed; the listener is not notified.
		try {
			// Runs on the RxExecutors IO pool when SystemConfig.useThreadPool is set, otherwise
			// through execute(url).
			if (SystemConfig.useThreadPool) {
				atRequest.executeOnExecutor(RxExecutors.Io, url);
			} else {
				atRequest.execute(url);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Filled by the access-token step and copied into userInfo by the user-info step, so both
	 * steps must run on this instance in that order.
	 */
	public String openId = ""; // 用户openId
	public String accessToken = null; // 访问令牌
	public String refreshToken = null;
	public long expiresIn = 0L;

	/**
	 * 请求结果回调--处理获取accessToken和用户信息接口
	 * 
	 * @param out
	 * @param type
	 */
	@Override
	public void onResult(Object out, int type) {
		switch (type) {
		case accessTokenType:
			AccessTokenBean bean = (AccessTokenBean) out;
			// These fields are stored before errcode is checked, so a failed response still
			// overwrites earlier token values.
			openId = bean.openid;

			accessToken = bean.access_token;
			refreshToken = bean.refresh_token;
			expiresIn = bean.expires_in;

			// An empty errcode means success; any other value sends the auth-failure message to
			// the listener.
			if (TextUtils.isEmpty(bean.errcode)) {
				// 使用accessToken获取用户信息
				String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + bean.access_token + "&openid=" + bean.openid;
				WechatUserInfoRequest uiRequest = new WechatUserInfoRequest(userInfoType);
				uiRequest.setOnRequestJsonListener(this);
				if (SystemConfig.useThreadPool) {
					uiRequest.executeOnExecutor(RxExecutors.Io, url);
				} else {
					uiRequest.execute(url);
				}
			} else {
				// 获取失败
				notifyLoginResult(false, -1, AppContextHolder.getContext().getString(R.string.login_wxauth_failure));

			}
			break;
		case userInfoType:
			// Copies the values saved in the access-token step onto the received user info before
			// handing it on.
			userInfo = (WxUserInfo) out;
			userInfo.openid = openId; // user_openId
			userInfo.access_token = accessToken; // user_accessToken
			userInfo.expires_in = expiresIn;
			userInfo.refresh_token = refreshToken;
			handleUserInfo(userInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgress(int pos) {

	}

	@Override
	public void onError(int type) {
		// Both request types report the same failure message.
		switch (type) {
		case accessTokenType:
			notifyLoginResult(false, -1, AppContextHolder.getContext().getString(R.string.login_request_wx_unionid_failure));
			break;
		case userInfoType:
			notifyLoginResult(false, -1, AppContextHolder.getContext().getString(R.string.login_request_wx_unionid_failure));
			break;
		default:
			break;
		}

	}

	/**
	 * Works like notifyLoginResult but reports to callback under the platform name "weixin".
	 * object is the model on success or the message on failure.
	 */
	private void notifyCallback(boolean success, int errorCode, Object object) {
		if (callback == null) {
			return;
		}
		if (success) {
			callback.onSuccess("weixin", (T) object);
		} else {
			callback.onFailure("weixin", errorCode, (String) object);
		}
	}

	private void handleUserInfo(WxUserInfo userInfo) {
	}
}
