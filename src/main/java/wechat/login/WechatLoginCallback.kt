/*
 * Forwards WeChat login results into the activity's view model subject as WXLogin values. Success
 * sends code 1 with the user info and then writes that info into AppUserSdk. Errors send the
 * NvwaError code and message with no user.
 */
package wechat.login

import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.source.api.WXLogin
import com.wellara.roman.wxapi.WXEntryActivity
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.WechatLoginListener

class WechatLoginCallback(val activity: WXEntryActivity) : WechatLoginListener<GSUserInfo> {

    override fun onNewData(newData: GSUserInfo?) {
        // 登陆成功
        activity.viewModel.wxLoginSubject.onNext(WXLogin(1, newData, ""))
        // 回写用户信息
        AppUserSdk.getInstance().setUserInfo(newData)
    }

    override fun onError(nvwaError: NvwaError) {
        activity.viewModel.wxLoginSubject.onNext(WXLogin(nvwaError.errorCode, null, nvwaError.errorMessage))
    }
}
