/*
 * Handles a tap on one recharge item: the container gets the item's charge id first, then the
 * optional selection listener gets the whole model.
 */
package app.recharge.ui

import android.view.View
import com.wellara.gaia.finance.model.RechargeItemModel
import com.wellara.gaia.finance.view.RechargeItemContainerView

class RechargeItemClickListener(
    private val model: RechargeItemModel,
    private val containerView: RechargeItemContainerView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        containerView.onItemClick(this.model.chargeId)
        containerView.onItemSelectedListener?.invoke(this.model)
    }
}
