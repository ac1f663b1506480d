/*
 * Tip dialog that shows a fixed title, with the tip supplied by the caller as its body. It
 * relabels the confirm button and hides the cancel button, leaving a single acknowledge action.
 */
package app.chat.voice.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.wellara.gaia.rmusercomponent.R

class UserLevelTipDialog(val tip: String): BaseTipDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title)!!.text = "用户等级提示"
        requireView().findViewById<TextView>(R.id.tv_subTitle)!!.text = tip
        requireView().findViewById<TextView>(R.id.tv_confirm)!!.text = "知道了"
        requireView().findViewById<TextView>(R.id.tv_cancel)!!.visibility = View.GONE
    }
}
