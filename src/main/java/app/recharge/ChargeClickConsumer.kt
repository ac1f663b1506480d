/*
 * Handles a charge click by checking that a recharge tier is selected, then asking the view model
 * for a WeChat or an Alipay order, depending on which pay option view is selected.
 */
package app.recharge

import android.widget.LinearLayout
import app.base.util.ToastUtils
import com.wellara.gaia.finance.R
import com.wellara.gaia.finance.RechargeActivity
import io.reactivex.rxjava3.functions.Consumer

class ChargeClickConsumer(
    private val activity: RechargeActivity
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        val rechargeRemote = activity.selectedItem
        if (rechargeRemote == null) {
            // Without a selected tier no order is requested, and the user only sees a toast.
            ToastUtils.showShort("请选择充值档位")
            return
        }
        val chargeId = rechargeRemote.chargeId
        val llPayByWechat = activity.findViewById<LinearLayout>(R.id.llPayByWechat)!!
        // If the WeChat row is not selected, the order goes to Alipay.
        if (llPayByWechat.isSelected) {
            activity.viewModel.fetchWechatOrderInfo(chargeId, activity.orderSource, activity.orderExtra)
        } else {
            activity.viewModel.fetchAlipayOrderInfo(chargeId, activity.orderSource, activity.orderExtra)
        }
    }
}
