/*
 * Delegates WeChat login and binding to the shared WechatLoginManager. Both start the same
 * authorization request, and release detaches the manager's WeChat API object.
 */
package app.login.wechat;

import com.obronix.common.user.api.BaseLoginExec;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.login.WechatBindClientListener;
import com.obronix.common.user.api.login.WechatLoginClientListener;

public class WechatLoginExec<T extends NvwaUserModel> extends BaseLoginExec {
	/**
	 * Kept by this executor only; login and bind do not pass it to WechatLoginManager.
	 */
	public Class<T> modelClass;

	public WechatLoginExec(Class<T> modelClass) {
		this.modelClass = modelClass;
	}
	
	public void login(final WechatLoginClientListener listener) {
		WechatLoginManager.getInstance().login(listener);
	}

	/** Binding asks WeChat for authorization as a login does; the response comes to bindByWechat. */
	public void bind(final WechatBindClientListener listener) {
		WechatLoginManager.getInstance().login(listener);
	}

	@Override
	public void release() {
		WechatLoginManager.getInstance().detach();
	}
}
