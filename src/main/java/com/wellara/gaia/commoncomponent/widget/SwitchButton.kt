/*
 * Switch whose state can be set from code without notifying the caller's listener. The framework
 * listener slot holds an internal SwitchCheckListener, which forwards to the stored caller
 * listener unless a one-shot flag tells it to swallow the next change.
 */
package com.wellara.gaia.commoncomponent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch

class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Switch(context, attrs, defStyleAttr) {

    // 是否拦截  回调一次，改变check状态  默认false
    var interceptCallbackOnce = false

    // 原始的 CheckedChangeListener
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        // Registered through super so the override below does not store it as the caller's
        // listener.
        super.setOnCheckedChangeListener(SwitchCheckListener(this))
        isClickable = true
        setTextOff("")
        setTextOn("")
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    /**
     * 设置开关 并决定，是否拦截下一个回调
     * @param shouldInterceptCallback true:
     * 拦截：[checkedChangeListener]
     * false:
     * 不拦截：[checkedChangeListener]
     */
    fun setChecked(checked: Boolean, shouldInterceptCallback: Boolean = false) {
        // The framework notifies only on a real change, so without this return a swallow request
        // would stay armed and eat the next user toggle.
        if (isChecked == checked) return
        // 先改变变量，再修改
        interceptCallbackOnce = shouldInterceptCallback
        // For example, setChecked(true, true) while off flips the switch; the listener then clears
        // the flag and skips the caller.
        super.setChecked(checked)
    }

    private class SwitchCheckListener(private val target: SwitchButton) :
        CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (target.interceptCallbackOnce) {
                // 重置字段
                target.interceptCallbackOnce = false
                return
            }
            target.checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
        }

    }

}
