package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import app.base.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: l.f.g_2.c_2<*>, val activity: GetOrderMaleActivity) :
    l.f.a_2(key), CoroutineExceptionHandler {

    /**
     * Any uncaught coroutine failure is treated as a network problem: close the matching dialog,
     * show a toast, then leave the screen.
     */
    override fun handleException(context: l.f.g_2, exception: Throwable) {
        exception.printStackTrace()
        activity.popMatchingDialogIfNeed.dismiss()
        ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        activity.finish()
    }
}
