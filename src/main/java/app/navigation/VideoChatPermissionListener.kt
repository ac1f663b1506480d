/*
 * Handles the permission result from jumpToVideoChat: true opens the video chat route with the
 * params as an extra, false shows a short toast.
 */
package app.navigation

import android.app.Activity

import app.base.util.ToastUtils

import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams

import com.alibaba.android.arouter.launcher.ARouter

import rx.functions.Action1

class VideoChatPermissionListener<T : Any>(
    private val params: VideoChatParams?, private val activity: Activity,
    private val finishAfter: Boolean
) : Action1<Boolean> {
    override fun call(isSuccess: Boolean) {
        if (isSuccess) {
            ARouter.getInstance().build("/video_chat/video_chat")
                .withSerializable("chat_params", params).navigation(activity)
            // The activity finishes only after the route launches and only when finishAfter is
            // true, so a denial keeps the caller open.
            if (finishAfter) activity.finish()
        } else {
            ToastUtils.showShort("请允许App使用摄像头")
        }
    }
}
