/*
 * A singleton that starts the SDK's WeChat client login on each subscription, ending the Single
 * through a new WechatLoginCallback.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object WechatLoginSubscriber : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        AppUserSdk.getInstance().loginByWeChatClient(WechatLoginCallback(emitter))
    }

}
