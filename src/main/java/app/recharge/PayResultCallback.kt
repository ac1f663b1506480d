/*
 * Receives payment outcomes for the recharge screen: a closed payment shows the loading dialog,
 * and success or error dismisses it.
 */
package app.recharge

import android.widget.TextView
import app.base.util.ToastUtils
import app.recharge.pay.PayCallback
import com.wellara.gaia.finance.R
import com.wellara.gaia.finance.RechargeActivity
import com.wellara.gaia.finance.model.PayResultEntity

class PayResultCallback(
    private val activity: RechargeActivity
) :
    PayCallback {
    override fun onPayStarted() {

    }

    override fun onPayClosed() {
        activity.loadingDialog.show()
    }

    override fun onPaySuccess(data: PayResultEntity?) {
        data?.let {
            // The paid amount is added to the balance held by the activity, so a balance of 100
            // and a num of 60 display 160 before the screen closes.
            val balance = activity.balance + it.num
            activity.balance = balance

            val tvDiamond = activity.findViewById<TextView>(R.id.tvAmount)!!
            tvDiamond.text = activity.balance.toString()
        }
        activity.loadingDialog.dismiss()
        ToastUtils.showShortRes(R.string.finance_recharge_success)
        activity.finish()
    }

    override fun onPayError(errorCode: Int, errorMsg: String) {
        activity.loadingDialog.dismiss()
        // A blank error message produces no toast.
        if (errorMsg.isNotBlank()) {
            ToastUtils.showShort(errorMsg)
        }
    }

}
