/*
 * Checks the portrait review state and routes GSPerfectUserActivity based on the result. The
 * progress dialog shown first stays open after a dm_error failure, when a PortraitCheckTask runs
 * two seconds later; otherwise it is dismissed before any jump.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import app.base.util.ToastUtils
import app.effectmap.PortraitCheckTask
import com.wellara.gaia.repository.source.api.UserCheckResponse
import com.wellara.gaia.repository.source.api.getUserCheck
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import java.util.concurrent.TimeUnit

/**
 *  设置头像并审核中
 */
suspend fun GSPerfectUserActivity.hasPortrait() {
    progressDialog.show()
    val userCheck = userApi.checkUser(getUserCheck("portrait",1))
    // A null response only dismisses the progress dialog.
    if (userCheck != null) {
        if (userCheck.dm_error != 0) {
            ToastUtils.showShort(userCheck.error_msg)
            // Returning here skips the dismiss, so the dialog is still showing when the delayed
            // task runs.
            RxExecutors.Computation.delay(PortraitCheckTask(this, userCheck), 2, TimeUnit.SECONDS)
            return
        } else {
            progressDialog.dismiss()
            // Missing data or a blank check_portrait leads to jumpToPortraitCheck; any non-blank
            // value goes to jumpToMain.
            if (userCheck.data == null || (userCheck.data as UserCheckResponse?)?.check_portrait.isNullOrBlank()) {
                jumpService.jumpToPortraitCheck(this@hasPortrait){
                    finish()
                }
            } else {
                jumpService.jumpToMain(this@hasPortrait){
                    finish()
                }
            }
            return
        }
    } else {
        progressDialog.dismiss()
    }

}
