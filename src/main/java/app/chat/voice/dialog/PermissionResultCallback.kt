package app.chat.voice.dialog

import app.base.util.ToastUtils
import rx.functions.Action1 as b_2

class PermissionResultCallback : b_2<Boolean> {

    /**
     * Only a denial needs a toast. A grant needs no action.
     */
    override fun call(success: Boolean) {
        if (!success) {
            ToastUtils.showShort("请允许App使用麦克风")
        }
    }

    companion object {

        /**
         * Stateless, so one instance serves every request.
         */
        val instance: b_2<Boolean> = PermissionResultCallback()
    }
}
