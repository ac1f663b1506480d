/*
 * Receives the QQ login result from the Tencent SDK and turns it into a server login. handleJson
 * reads the access token, expiry and openid, stores them on the Tencent instance when all are
 * present, and sends them through LoginNetManager.loginWithThirdPlatform. The response is handled
 * by LoginResponseCallback in doOnNext, which reports back through notifyResult. SDK errors and
 * cancels go straight to the client listener.
 */
package app.login.qq;

import android.text.TextUtils;
import android.util.Log;

import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.login.QQLoginClientListener;
import com.obronix.common.user.manager.LoginNetManager;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QQLoginUiListener<T extends NvwaUserModel> extends QQListenerAdapter {

	public String appId;

	public QQLoginClientListener<T> listener;
	public Class<T> userModelClass;

	public Tencent tencent;

	/**
	 * Built per listener with this as its owner. Because it runs in doOnNext, before observeOn, it
	 * executes on whatever thread the request emits on, not on the main thread.
	 */
	public Action1<RspNvwaDefault<T>> responseCallback = (Action1) new LoginResponseCallback(QQLoginUiListener.this);

	public QQLoginUiListener(final QQLoginClientListener<T> listenerIn, @NonNull String appIdIn, Class<T> userModelClassIn) {
		super();

		appId = appIdIn;

		listener = listenerIn;

		userModelClass = userModelClassIn;
	}

    /**
     * These static helpers let LoginResponseCallback and UserModelFetchListener reach the private
     * notifyListener and this listener's fields.
     */
    static public void notifyResult(QQLoginUiListener listener, boolean success, int errCode, Object resultModel) {
		listener.notifyListener(success, errCode, resultModel);
	}

    static public QQLoginClientListener getListener(QQLoginUiListener listener) {
		return listener.listener;
	}

    static public Tencent getTencent(QQLoginUiListener listener) {
		return listener.tencent;
	}

	@Override
	public void onCancel() {
		super.onCancel();

		Log.d("dev_tester", "qq cancel values");

		if (listener != null) {
			listener.onCancel();
		}
	}

	@Override
	public void onError(UiError e) {
		super.onError(e);

		Log.d("dev_tester", "error code = " + e.errorCode + " error values = " + e.errorMessage);

		notifyListener(false, e.errorCode, e.errorMessage);
	}

    static public Class getUserModelClass(QQLoginUiListener listener) {
		return listener.userModelClass;
	}

	public void setTencent(Tencent tencent) {
		this.tencent = tencent;
	}

	public String getAppId() {
		return appId;
	}

	@Override
	public void handleJson(JSONObject values) {
		Log.d("dev_tester", "qq values received");
		if (values == null) {
			notifyListener(false, -1, "QQUiListener --> doComplete() --> values==null");

			return;
		}

		try {
			// getString throws JSONException if any key is missing, and that is reported as error
			// -1. The token is stored on Tencent only when setTencent has supplied an instance and
			// all three values are non-empty, but the server login is sent either way.
			String accessToken = values.getString("access_token");
			String expires = values.getString("expires_in");
			String openId = values.getString("openid");
			if (tencent != null && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(accessToken, expires);
				tencent.setOpenId(openId);
			}

			LoginNetManager.loginWithThirdPlatform("qq", appId, openId, "", accessToken, null, userModelClass).doOnNext(responseCallback).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<RspNvwaDefault<T>>("LoginActivity loginWithThirdPlatformJ()"));
		} catch (JSONException e) {
			e.printStackTrace();
			notifyListener(false, -1, "catch exception");
		}
	}

	 /**
	  * A null client listener silently drops the result. On failure resultModel must be the String
	  * message; on success it is cast to T.
	  */
	 private void notifyListener(boolean success, int errCode, Object resultModel) {
		if (listener == null) {
			return;
		}
		
		if (success) {
			listener.onNewData((T) resultModel);
		} else {
			listener.onError(new NvwaError(errCode, (String) resultModel));
		}
	}
}
