/*
 * Handles the server response to a WeChat-based login. On error code 0 it logs the returned user
 * model into the LoginManager for the owner's model class and fetches the full user model, which
 * reaches the owner's login listener through WechatUserListener. A nonzero code or a null response
 * goes straight to that listener as an error.
 */
package app.login.wechat;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.NvwaUserModel;

import app.login.manager.LoginManager;
import rx.functions.Action1;

public class WechatAccessTokenCallback implements Action1<RspNvwaDefault> {
	public final WechatLoginManager owner;

	public WechatAccessTokenCallback(WechatLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void call(RspNvwaDefault rsp) {
		if (rsp == null) {
			WechatLoginManager.getLoginListener(owner).onError(new NvwaError(-1, "rsp == null"));
			return;
		}
		NvwaUserModel model = (NvwaUserModel) rsp.getResultEntity();
		if (rsp.getErrorCode() == 0) {
			LoginManager.getInstance(WechatLoginManager.getModelClass(owner)).login(model);
			LoginManager.getInstance(WechatLoginManager.getModelClass(owner)).fetchUserModel(LoginManager.getInstance(WechatLoginManager.getModelClass(owner)).getUid(), new WechatUserListener(WechatAccessTokenCallback.this));
		} else {
			WechatLoginManager.getLoginListener(owner).onError(new NvwaError(rsp.getErrorCode(), rsp.getErrorMessage()));
		}
	}
}
