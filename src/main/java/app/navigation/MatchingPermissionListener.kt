/*
 * Handles the Boolean result of the permission request in jumpToMatching: true opens the matching
 * route from the activity, false shows a short toast.
 */
package app.navigation

import android.app.Activity

import app.base.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter

import rx.functions.Action1

class MatchingPermissionListener<T : Any>(private val activity: Activity) : Action1<Boolean> {
    override fun call(isSuccess: Boolean) {
        if (isSuccess) {
            ARouter.getInstance().build("/matching/matching").navigation(activity)
        } else {
            ToastUtils.showShort("请允许App使用摄像头")
        }
    }
}
