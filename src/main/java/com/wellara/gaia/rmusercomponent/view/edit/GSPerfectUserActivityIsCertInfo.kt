/*
 * Reads the cert info detail and acts on it. An is_cert of 1 calls onCertified; any other value or
 * null data jumps to jumpToRealPersonAuth and finishes. A nonzero dm_error toasts the message and
 * schedules CertInfoRetryRunnable after two seconds. A null response does nothing.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import app.base.util.ToastUtils
import app.effectmap.CertInfoRetryRunnable
import com.wellara.gaia.repository.source.api.CertInfo
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import java.util.concurrent.TimeUnit

/**
 * 检查认证信息，出错时提示并延时处理
 */
suspend fun GSPerfectUserActivity.isCertInfo() {
    val user = userApi.getCertInfoDetail()
    if (user != null) {
        if (user.dm_error == 0) {
            if ((user.data as CertInfo?)?.is_cert == 1) {
                onCertified()
            } else {
                jumpService.jumpToRealPersonAuth(this)
                {
                    finish()
                }
            }
        } else {
            ToastUtils.showShort(user.error_msg)
            RxExecutors.Computation.delay(CertInfoRetryRunnable(this, user), 2, TimeUnit.SECONDS)
        }
    }
}
