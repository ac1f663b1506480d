/*
 * Pay-button action for RechargeDialog. Without a selected recharge item, it shows a prompt toast
 * and stops. Otherwise it fetches an order for that item's chargeId and the peer.
 */
package app.matching

import android.widget.LinearLayout
import app.base.util.ToastUtils
import com.wellara.gaia.videochat.R
import io.reactivex.rxjava3.functions.Consumer

class RechargePayClickConsumer(private val fragment: RechargeDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val selectedItem = fragment.selectedItem
        if (selectedItem == null) {
            ToastUtils.showShort("请选择充值档位")
            return
        }
        val chargeId = selectedItem.chargeId
        // A selected WeChat row picks WeChat, and any other state falls through to Alipay.
        if (fragment.requireView().findViewById<LinearLayout>(R.id.llPayByWechat)!!.isSelected) {
            fragment.paySDK.fetchWechatOrderInfo(chargeId, fragment.peerId, 2)
        } else {
            fragment.paySDK.fetchAlipayOrderInfo(chargeId, fragment.peerId, 2)
        }
    }
}
