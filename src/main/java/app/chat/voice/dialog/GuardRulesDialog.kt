/*
 * Tip dialog with a fixed title and a fixed rule text: gifts raise the guard value, at five coins
 * of gift per guard point. It relabels the confirm button and hides the cancel button. That leaves
 * a single button to acknowledge the rule.
 */
package app.chat.voice.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.wellara.gaia.rmusercomponent.R

class GuardRulesDialog : BaseTipDialog() {

    companion object {

        private const val RULE = "通过赠送礼物，提高对Ta的守护值； 5金币的礼物=1守护值"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title)!!.text = "守护规则"
        requireView().findViewById<TextView>(R.id.tv_subTitle)!!.text = RULE
        requireView().findViewById<TextView>(R.id.tv_confirm)!!.text = "知道了"
        requireView().findViewById<TextView>(R.id.tv_cancel)!!.visibility = View.GONE
    }
}
