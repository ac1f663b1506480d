/*
 * Reuses the tip dialog layout to show a fixed guard-rule notice. After the base view setup, it
 * sets the title, the gift-to-guard-value rule and the confirm label, and it hides cancel.
 */
package guard.rule.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.wellara.gaia.web.R

class GuardRuleDialog : TipDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv_title = requireView().findViewById<TextView>(R.id.tv_title)!!
        tv_title.setText("守护规则")

        val tv_subTitle = requireView().findViewById<TextView>(R.id.tv_subTitle)!!
        tv_subTitle.setText("通过赠送礼物，提高对Ta的守护值；" + " 5金币的礼物=1守护值")

        val tv_confirm = requireView().findViewById<TextView>(R.id.tv_confirm)!!
        tv_confirm.setText("知道了");

        val cancel = requireView().findViewById<TextView>(R.id.tv_cancel)!!;
        // GONE removes cancel from the layout, so confirm is the only button left to dismiss the
        // dialog.
        cancel.setVisibility(View.GONE)
    }

}
