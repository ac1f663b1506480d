/*
 * A WechatBindListener whose success and error callbacks both do nothing, so every bind result is
 * dropped.
 */
package wechat.login

import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.WechatBindListener

class EmptyWechatBindCallback :WechatBindListener{

    override fun onSuccess() {
    }

    override fun onError(nvwaError: NvwaError) {
    }
}
