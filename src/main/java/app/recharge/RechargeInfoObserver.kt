/*
 * Fills the recharge screen from a fetched recharge info result: the balance text, the tier list
 * with its first entry preselected, and the optional pay tip. An error that carries a message
 * shows it as a toast, and other statuses change nothing.
 */
package app.recharge

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.util.StringHelper
import app.base.util.ToastUtils
import app.common.result.ApiResult
import app.prefs.CollectionUtils
import com.wellara.gaia.finance.R
import com.wellara.gaia.finance.RechargeActivity
import com.wellara.gaia.finance.model.RechargeItemModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.view.RechargeItemContainerView
import com.wellara.gaia.rmbasecomponent.http.Status

class RechargeInfoObserver(
    private val activity: RechargeActivity
) : Observer<ApiResult<RspGetRechargeInfoEntity>> {
    override fun onChanged(result: ApiResult<RspGetRechargeInfoEntity>) {
        when (result.status) {
            Status.SUCCESS -> {
                // A success without data leaves the screen unchanged.
                val data: RspGetRechargeInfoEntity = result.data ?: return
                activity.balance = data.balance
                val tvDiamond = activity.findViewById<TextView>(R.id.tvAmount)!!
                tvDiamond.text = activity.balance.toString()
                val rechargeList = data.rechargeList
                // toList makes a new list but keeps the same item objects, so marking the first
                // item as selected changes the model item itself.
                var temp: List<RechargeItemModel>? = rechargeList?.toList()
                // Only a non-empty list gets a default selection, so a list of three tiers starts
                // with index 0 highlighted.
                if (temp != null && !CollectionUtils.isEmpty(temp)) {
                    temp[0].selected = true
                }
                val rechargeItemContainer =
                    activity.findViewById<RechargeItemContainerView>(R.id.rechargeItemContainer)!!
                rechargeItemContainer.setData(temp)
                // A non-empty desc shows the tip view with that text, and an empty one hides the
                // tip view.
                if (!StringHelper.isEmpty(data.desc)) {
                    val tvPayTip = activity.findViewById<TextView>(R.id.tvPayTip)!!
                    tvPayTip.visibility = View.VISIBLE
                    val tvPayTip2 = activity.findViewById<TextView>(R.id.tvPayTip)!!
                    tvPayTip2.text = data.desc
                } else {
                    val tvPayTip = activity.findViewById<TextView>(R.id.tvPayTip)!!
                    tvPayTip.visibility = View.GONE
                }
            }
            Status.ERROR -> {
                result.message?.let { ToastUtils.showShort(it) }
            }
            else -> {}
        }
    }
}
