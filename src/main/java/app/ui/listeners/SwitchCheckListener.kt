/*
 * Passes check changes from a SwitchButton on to its outside listener unless the one-shot
 * intercept flag is set.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.wellara.gaia.commoncomponent.widget.SwitchButton

class SwitchCheckListener(private val switchButton: SwitchButton) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {//默认监听的回调监听
        if (!switchButton.interceptCallbackOnce) { //单次拦截回调
            val checkedChangeListener =
                switchButton.checkedChangeListener //外部处理
            checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
        }
        // The flag is cleared after every change, so one intercept holds back exactly one
        // callback.
        switchButton.interceptCallbackOnce = false
    }
}
