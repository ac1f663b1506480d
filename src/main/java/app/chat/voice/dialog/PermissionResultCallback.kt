/*
 * RxJava 1 Action1 callback for a permission request result. When permission is denied, it shows a
 * short toast asking the user to allow microphone use. A grant does nothing.
 */
package app.chat.voice.dialog

import app.base.util.ToastUtils
import rx.functions.Action1

class PermissionResultCallback : Action1<Boolean> {

    override fun call(success: Boolean) {
        if (!success) {
            ToastUtils.showShort("请允许App使用麦克风")
        }
    }

    companion object {

        val instance: Action1<Boolean> = PermissionResultCallback()
    }
}
