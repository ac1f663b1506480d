/*
 * Singleton front for the Tencent SDK. It holds the app id and user-model class and creates the
 * Tencent instance lazily once an app id is present. Login and share run only when the app id is
 * non-empty and the QQ client is installed. Login registers a fresh QQLoginUiListener as
 * currentListener. Activity results must be forwarded through onActivityResult, and
 * handleLoginResult lets a caller feed returned JSON to that listener.
 */
package app.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.login.QQLoginClientListener;

import org.json.JSONObject;

import app.user3.AppContextHolder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQLoginManager<T extends NvwaUserModel> {
	// QQ 登录参数
	public String appId;
	public String accessToken;
	public String openId;
	public Class<T> userModelClass;

	public Tencent tencent;
	public QQLoginUiListener currentListener;

	static public QQLoginManager instance;

	static public QQLoginManager getInstance() {
		if (instance == null) {
			synchronized (QQLoginManager.class) {
				if (instance == null) {
					instance = new QQLoginManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Returns false and logs when appId is empty; otherwise ensures tencent exists, so callers can
	 * use it after a true result.
	 */
	private boolean ensureInitialized() {
		if (TextUtils.isEmpty(appId)) {
			Log.e("openSDK_LOG", "QQ APP_ID为空");

			return false;
		}

		initTencent();

		return true;
	}

	private void initTencent() {
		if (tencent == null) {
			tencent = Tencent.createInstance(appId, AppContextHolder.getContext());
		}
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setAppId(String appIdIn) {
		appId = appIdIn;

		initTencent();
	}

	public void login(Activity activity, final QQLoginClientListener<T> listener) {
		if (!ensureInitialized()) {
			return;
		}
		if (!isQQInstalled(activity)) {
			Toast.makeText(activity, "未安装QQ客户端", Toast.LENGTH_SHORT).show();

			listener.onError(new NvwaError(-1, "未安装QQ客户端"));

			return;
		}

		// When the SDK already holds a valid session, login returns without starting the flow or
		// calling the listener.
		if (!tencent.isSessionValid()) {
			currentListener = new QQLoginUiListener<>(listener, appId, userModelClass);

			tencent.login(activity, "all", currentListener);
		}
	}

	public void startLogin(final Activity activity, Bundle bundle, final IUiListener listener) {
		if (!ensureInitialized()) {
			return;
		}
		if (!isQQInstalled(activity)) {
			Toast.makeText(activity, "未安装QQ客户端", Toast.LENGTH_SHORT).show();

			return;
		}

		tencent.shareToQQ(activity, bundle, listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Goes through ensureInitialized, so it returns false whenever appId is empty, whether or not
	 * QQ is installed.
	 */
	public boolean isQQInstalled(Activity activity) {
		return ensureInitialized() && tencent.isQQInstalled((Context) activity);
	}

	public void release() {
	}

	public void setUserModelClass(Class<T> userModelClass) {
		this.userModelClass = userModelClass;
	}

	/**
	 * Has no effect until login() has set currentListener.
	 */
	public void handleLoginResult(JSONObject values) {
		if (currentListener != null) {
			currentListener.handleJson(values);
		}
	}
}
