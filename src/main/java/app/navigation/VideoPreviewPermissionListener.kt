/*
 * Handles the permission result for jumpToVideoChatPreview: true opens the video preview route
 * from the activity, false shows a short toast.
 */
package app.navigation

import android.app.Activity

import app.base.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter

import rx.functions.Action1

class VideoPreviewPermissionListener<T : Any>(private val activity: Activity) : Action1<Boolean> {
    override fun call(isSuccess: Boolean) {
        if (isSuccess) {
            ARouter.getInstance().build("/video_chat/video_preview").navigation(activity)
        } else {
            ToastUtils.showShort("请允许App使用摄像头")
        }
    }
}
