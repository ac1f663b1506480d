/*
 * Payment callback for RechargeDialog. It shows the paying dialog when payment starts and
 * dismisses it on success or error, while a closed payment does nothing.
 */
package app.matching

import android.widget.TextView
import app.base.util.ToastUtils
import app.recharge.pay.PayCallback
import com.wellara.gaia.finance.model.PayResultEntity
import com.wellara.gaia.videochat.R

class PayResultListener(private val fragment: RechargeDialog) : PayCallback {
    override fun onPayStarted() {
        fragment.payingDialog.show()
    }

    override fun onPaySuccess(payResultEntity: PayResultEntity?) {
        // A null result leaves the balance and label unchanged; otherwise num is added, so 100
        // plus 60 shows 160.
        payResultEntity?.let {
            fragment.balance += it.num
            fragment.requireView().findViewById<TextView>(R.id.tv_video_icon)!!.text = "余额：${fragment.balance}金币"
        }
        fragment.payingDialog.dismiss()
        // Runs after the dialog is dismissed and before the success toast.
        fragment.finishPayment()
        ToastUtils.showShortRes(R.string.finance_recharge_success)
    }

    override fun onPayError(code: Int, errorMsg: String) {
        fragment.payingDialog.dismiss()
        // Shows the error message exactly as received, whatever the code.
        ToastUtils.showShort(errorMsg)
    }

    override fun onPayClosed() {
    }

}
