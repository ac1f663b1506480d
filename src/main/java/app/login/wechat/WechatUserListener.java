/*
 * Passes the result of the user-model fetch started by WechatAccessTokenCallback to the login
 * listener on that callback's owning manager. The listener is looked up at each call, and every
 * error is copied into a new NvwaError.
 */
package app.login.wechat;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.user.api.FetchUserModelListener;
import com.obronix.common.user.api.NvwaUserModel;

public class WechatUserListener implements FetchUserModelListener<NvwaUserModel> {
	public final WechatAccessTokenCallback owner;

	public WechatUserListener(WechatAccessTokenCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onNewData(NvwaUserModel data) {
		WechatLoginManager.getLoginListener(owner.owner).onNewData(data);
	}

	@Override
	public void onError(NvwaError error) {
		WechatLoginManager.getLoginListener(owner.owner).onError(new NvwaError(error.errorCode, error.errorMessage));
	}
}
