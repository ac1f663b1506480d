/*
 * Shows recharge options as a flow of item views, each sized to one third of the space inside the
 * side padding. setData rebuilds the children from views cached by position, so a later call
 * reuses the views it already inflated. A click runs onItemClick, which marks only the clicked
 * chargeId as selected and rebinds every item, then notifies the listener. The listener must be
 * set before setData for items that arrive already selected to be reported.
 */
package com.wellara.gaia.finance.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.image2.DensityUtil
import com.wellara.gaia.finance.model.RechargeItemModel
import com.wellara.gaia.rmbasecomponent.view.FlowLayout

/**
 * ClassName: RechargeItemContainerView
 */
@SuppressLint("RestrictedApi")
class RechargeItemContainerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FlowLayout(context, attrs) {

    /**
     * Called on each click, and once during setData for each item that arrives already selected.
     */
    internal var onItemSelectedListener: ((RechargeItemModel) -> Unit)? = null
    /**
     * Views are kept by position across setData calls. The list only grows, so extra views stay
     * cached after a shorter list.
     */
    private val viewCaches = ArrayList<RechargeLevelItemView>()
    private val datas = ArrayList<RechargeItemModel>()

    init {
        // The 11dp padding on each side is the 22dp taken off in the item width calculation.
        var dp = DensityUtil.dp2px(context, 11f)
        setPadding(dp, 0, dp, 0)
    }

    /**
     * The cache only works when indices are requested in order 0, 1, 2 and so on. A missing index
     * inflates a view and appends it at the end, not at that index.
     */
    private fun getView(index: Int): RechargeLevelItemView {
        val count = viewCaches.size
        return if (index < 0 || count <= index) {
            val view = RechargeLevelItemView.inflate(this)
            viewCaches.add(view)
            view
        } else {
            viewCaches[index]
        }
    }

    fun setData(list: List<RechargeItemModel>?) {
        // A null or empty list returns early and leaves the previous items on screen.
        if (list.isNullOrEmpty()) {
            return
        }
        datas.clear()
        datas.addAll(list)
        // Cached views must be detached before they are added again, because a view cannot have
        // two parents.
        removeAllViews()
        // 生成itemview
        datas.forEachIndexed { index, chargeItemInfo ->
            val itemView = getView(index).apply {
                setData(chargeItemInfo)
                // 点击时更新选中状态并通知监听
                setOnClickListener {
                    onItemClick(chargeItemInfo.chargeId)
                    onItemSelectedListener?.invoke(chargeItemInfo)
                }
                // With a 1080px screen and 22dp at density 3 (66px), each item gets (1080 - 66) /
                // 3 = 338px.
                var w = (DensityUtil.getScreenWidth(this@RechargeItemContainerView.context) - DensityUtil.dp2px(this@RechargeItemContainerView.context, 22f)) / 3
                layoutParams.width = w
            }
            addView(itemView)
            // If several items arrive selected, the listener is called once for each, in list
            // order.
            if (chargeItemInfo.selected) {
                onItemSelectedListener?.invoke(chargeItemInfo)
            }
        }
    }

    fun setOnItemSelectedListener(listener: (RechargeItemModel) -> Unit) {
        onItemSelectedListener = listener
    }

    /**
     * Data and views are matched by index. If chargeIds are duplicated, every item with that id
     * ends up selected.
     */
    fun onItemClick(id: Long) {
        datas.forEachIndexed { index, chargeItemInfo ->
            chargeItemInfo.selected = id == chargeItemInfo.chargeId
            getView(index).setData(chargeItemInfo)
        }
    }
}
