/*
 * Row of tabs that reports each selection with its position and whether a tap caused it. After
 * inflation every child gets a click listener, but only TabButton children are collected, and
 * positions count those alone. A tap or setChecked walks all buttons, calls the callback for the
 * chosen one and passes each button its new state. setOnCheckedChangeListener must run before any
 * tab is checked, because the callback is lateinit.
 */
package com.wellara.gaia.commoncomponent.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.wellara.gaia.commoncomponent.R

class MainTabHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tabButtons = mutableListOf<TabButton>()
    private lateinit var onItemCheckedAction: (position: Int, byUser: Boolean, view: View) -> Unit

    private fun changBackground(position: Int) {
        if(position == 1){
            setBackgroundResource(R.color.transparent)
        }else{
            setBackgroundResource(R.color.white)
        }
    }

    // 在 layout inflate结束回调
    override fun onFinishInflate() {
        super.onFinishInflate()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Non-TabButton children also get this listener, but onItemClick finds no match for
            // them and does nothing.
            child.setOnClickListener(::onItemClick)
            if (child is TabButton) {
                tabButtons.add(child)
            }
        }
    }

    fun setChecked(position: Int) = setChecked(position, false)

    fun setOnCheckedChangeListener(mListener: (position: Int, byUser: Boolean, view: View) -> Unit) {
        onItemCheckedAction = mListener
    }

    private fun onItemClick(v: View) {
        tabButtons.forEachIndexed { index, button ->
            if (v == button) {
                setChecked(index, true)
                return
            }
        }
    }

    private fun setChecked(position: Int, byUser: Boolean) {
        tabButtons.forEachIndexed { index, button ->
            val checked = position == index
            if (checked) {
                // Fires before this button's setChecked, even when the position was already
                // chosen; an out-of-range position fires nothing.
                onItemCheckedAction(position, byUser, button)
            }
            // 用户点击此前未选中的 tab 时为 true
            val forceChange = (byUser && !button.isSelected)
            // needRotate gets the chosen position, not this button's index, so choosing 0 or 1
            // passes true to every button and any position from 2 up passes false.
            button.setChecked(checked, forceChange, needRotate(position))
        }
    }

    // 滚动相关的ui才处理
    private fun rotateIcon(position: Int, tabButton: TabButton) {
        if (needRotate(position) && tabButton.isSelected) {
            tabButton.rotate()
        }
    }

    private fun needRotate(position: Int) = position < 2

    companion object {
        const val TAB_INDEX_HALL = 0
        const val TAB_INDEX_SMALL_VIDEO = 1
        const val TAB_INDEX_TASK = 2
        const val TAB_INDEX_MIME = 3


        const val EXTRA_SHOW_TAB_INDEX = "showTabIndex"

        const val TAB_HALL = "hall"
        const val TAB_SMALL_VIDEO = "smallvideo"
        const val TAB_TASK = "task"
        const val TAB_MIME = "mime"
    }

}
