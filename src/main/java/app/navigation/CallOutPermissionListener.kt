/*
 * Acts on the Boolean result of a camera and audio permission request made by jumpToVideoCallPage.
 * When it is true, it opens the call-out route from the stored activity with the peer profile and
 * call id as extras. When it is false, it shows a short toast and does not navigate.
 */
package app.navigation

import android.app.Activity

import app.base.util.ToastUtils

import com.wellara.gaia.commoncomponent.user.entity.GSProfile

import com.alibaba.android.arouter.launcher.ARouter

import rx.functions.Action1

class CallOutPermissionListener<T : Any>
    (private val peerInfo: GSProfile, private val callId: String?, private val activity: Activity) : Action1<Boolean> {
    override fun call(isSuccess: Boolean) {
        if (isSuccess) {
            ARouter.getInstance().build("/video_chat/call_out")
                .withSerializable("call_params", peerInfo)
                .withString("call_id", callId)
                .navigation(activity)
        } else {
            ToastUtils.showShort("请允许App使用摄像头")
        }
    }
}
