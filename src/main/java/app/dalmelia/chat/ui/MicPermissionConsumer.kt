/*
 * Singleton that receives a permission request result and shows a short toast only when permission
 * was denied.
 */
package app.dalmelia.chat.ui

import app.base.util.ToastUtils
import rx.functions.Action1

object MicPermissionConsumer : Action1<Boolean> {
    override fun call(success: Boolean) {
        if (!success) {
            ToastUtils.showShort("请允许App使用麦克风")
        }
    }
}
