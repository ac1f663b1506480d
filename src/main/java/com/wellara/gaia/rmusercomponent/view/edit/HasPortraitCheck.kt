/*
 * Runs a portrait check for the activity: shows the loading dialog, queries the user API with
 * "portrait" and acts on the response. An error code shows its message and schedules a retry after
 * two seconds; success dismisses the dialog and jumps to portrait check or main, finishing the
 * activity in the jump callback.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import com.wellara.gaia.repository.source.api.getUserCheck
import com.quavatro.ingkee.base.utils.rx.RxExecutors

import app.effectmap.FaceVerifyRetryTask
import app.network.service.UserApi
import app.base.util.ToastUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope

class HasPortraitCheck(private val activity: FaceVerifyDemoActivity) :
    suspend CoroutineScope.() -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.loadingDialog.show()
        // A null response ends the screen as a failed call does: the dialog is dismissed and the
        // activity finishes.
        activity.userApi.checkUser(getUserCheck("portrait", 1))
            .also { if (it == null) { activity.loadingDialog.dismiss(); activity.finish() } }
            ?.let {
                // Only the success branch dismisses the dialog, so it stays on screen while a
                // retry is pending.
                if (it.dm_error != 0) {
                    ToastUtils.showShort(it.error_msg)
                    // Retry the check after a short pause
                    RxExecutors.Computation.delay(FaceVerifyRetryTask(this, it), 2, TimeUnit.SECONDS)
                } else {
                    activity.loadingDialog.dismiss()
                    // Null data also counts as blank, so it leads to the portrait check too.
                    if (it.data?.check_portrait.isNullOrBlank()) {
                        activity.jumpService.jumpToPortraitCheck(activity) {
                            activity.finish()
                        }
                    } else {
                        activity.jumpService.jumpToMain(activity) {
                            activity.finish()
                        }
                    }
                }
            }
    }
}
