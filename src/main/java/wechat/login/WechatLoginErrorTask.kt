/*
 * When run, emits a WXLogin with code -1, no user and a WeChat-login-failed message, the same
 * value WechatLoginFailedTask emits.
 */
package wechat.login

import com.wellara.gaia.repository.source.api.WXLogin
import com.wellara.roman.wxapi.WXEntryActivity

class WechatLoginErrorTask(val activity: WXEntryActivity) : Runnable {

    override fun run() {
        activity.viewModel.wxLoginSubject.onNext(WXLogin(-1, null, "微信登录失败"))
    }
}
