/*
 * Handles the server response to binding a WeChat account. On error code 0 it copies the returned
 * bind info into the model from getModelLocked, stores that model back in LoginManager and tells
 * the owner's bind listener of success. A nonzero code or a null response reaches that listener as
 * an error.
 */
package app.login.wechat;

import com.obronix.common.baselibcomponent.http.NvwaError;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.user.api.NvwaUserModel;
import com.obronix.common.user.api.PhoneBindInfoModel;

import app.login.manager.LoginManager;
import rx.functions.Action1;

public class WechatPhoneBindCallback implements Action1<RspNvwaDefault<PhoneBindInfoModel>> {
	public final WechatLoginManager owner;

	public WechatPhoneBindCallback(WechatLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void call(RspNvwaDefault<PhoneBindInfoModel> rsp) {
		if (rsp == null) {
			WechatLoginManager.getBindListener(owner).onError(new NvwaError(-1, "rsp == null"));
			return;
		}
		PhoneBindInfoModel model = rsp.getResultEntity();
		if (rsp.getErrorCode() == 0) {
			// The model class comes from the owner, so the LoginManager updated here is the same
			// one a WeChat login used.
			NvwaUserModel userModel = LoginManager.getInstance(WechatLoginManager.getModelClass(owner)).getModelLocked();
			userModel.bindInfo = model.bindInfo;
			LoginManager.getInstance(WechatLoginManager.getModelClass(owner)).setModel(userModel);
			WechatLoginManager.getBindListener(owner).onSuccess();
		} else {
			WechatLoginManager.getBindListener(owner).onError(new NvwaError(rsp.getErrorCode(), rsp.getErrorMessage()));
		}
	}

}
