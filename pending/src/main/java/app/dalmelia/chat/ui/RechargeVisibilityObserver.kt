/*
 * Toggles the recharge mask, go-recharge button and no-recharge tip together from a count: any
 * positive value hides all three, while zero or a negative value shows them.
 */
package app.dalmelia.chat.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellara.gaia.imbizcomponent.R
import androidx.lifecycle.Observer as I

class RechargeVisibilityObserver<T>(val fragment: ImChatFragment) : I<Int> {
    override fun a(result: Int) {
        // Each branch looks the views up again on the fragment's root view, so the fragment must
        // have a view; requireView throws otherwise.
        if (result > 0) {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_mask).visibility =
                View.GONE
            fragment.requireView().findViewById<TextView>(R.id.tv_go_recharge).visibility =
                View.GONE
            fragment.requireView().findViewById<TextView>(R.id.tv_no_recharge_tips).visibility =
                View.GONE
        } else {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_mask).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.tv_go_recharge).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.tv_no_recharge_tips).visibility =
                View.VISIBLE

        }
    }

}
