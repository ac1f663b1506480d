/*
 * Fills RechargeDialog from a recharge-info result. On SUCCESS it stores the balance, updates the
 * balance label and loads the recharge options into the item container. On ERROR it toasts the
 * result's message, if there is one.
 */
package app.matching

import android.widget.TextView
import app.base.util.ToastUtils
import app.common.result.ApiResult
import app.prefs.CollectionUtils
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.view.RechargeItemContainerView
import com.wellara.gaia.rmbasecomponent.http.Status
import com.wellara.gaia.videochat.R
import androidx.lifecycle.Observer

class RechargeInfoObserver(private val fragment: RechargeDialog) : Observer<ApiResult<RspGetRechargeInfoEntity>> {
    override fun onChanged(t: ApiResult<RspGetRechargeInfoEntity>) {
        val status = t.status
        if (status == Status.SUCCESS) {
            t.data?.let {
                fragment.balance = it.balance
                fragment.requireView().findViewById<TextView>(R.id.tv_video_icon)!!.text = "余额：${fragment.balance}金币"
                // A null rechargeList stays null and still reaches setData.
                val rechargeData = it.rechargeList?.toMutableList()
                if (!CollectionUtils.isEmpty(rechargeData)) {
                    // Preselects the first option. The new list shares its items with the
                    // response, so that item object itself is changed.
                    rechargeData!![0].selected = true
                }
                fragment.requireView().findViewById<RechargeItemContainerView>(R.id.rechargeItemContainer)!!
                    .setData(rechargeData)
            }
        } else if (status == Status.ERROR) {
            t.message?.let {
                ToastUtils.showShort(it)
            }
        }
    }
}
