/*
 * Binds one RechargeItemModel to an item view inflated from the recharge level layout: coin count,
 * image, price, optional tag and selected state. The container calls setData when it builds the
 * list and again on every click. Each call looks up the child views again and reloads the font.
 */
package com.wellara.gaia.finance.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.base.util.view.inflate.ViewInflater
import app.image.view.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.finance.R
import com.wellara.gaia.finance.model.RechargeItemModel
import java.text.DecimalFormat

/**
 * ClassName: RechargeLevelItemView
 */
class RechargeLevelItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The cast throws ClassCastException unless the layout's root is a RechargeLevelItemView.
         */
        fun inflate(viewGroup: ViewGroup): RechargeLevelItemView {
            return ViewInflater.inflate(viewGroup, R.layout.item_finance_recharge_level_view) as RechargeLevelItemView
        }
    }

    fun setData(data: RechargeItemModel) {
        // Each !! throws if the id is missing from the inflated layout.
        findViewById<TextView>(R.id.txtCoinCount)!!.text = "${data.goldNum}"
        val imgPic = findViewById<SimpleDraweeView>(R.id.imgPic)!!
        ImageLoader.displayWithPlaceholder(imgPic, data.imageUrl, R.color.transparent)
        // The number instance follows the default locale for grouping and the decimal mark. For
        // example, 1234.567 becomes "1,234.57元" in an English locale.
        val formatter = DecimalFormat.getNumberInstance()
        formatter.maximumFractionDigits = 2

        findViewById<TextView>(R.id.txtMoney)!!.text = String.format("%s元", formatter.format(data.money))

        // Throws a RuntimeException if the font file is absent from assets.
        var typeface = Typeface.createFromAsset(context.assets, "fonts/DINNextW1G-Bold.otf")
        findViewById<TextView>(R.id.txtCoinCount)!!.typeface = typeface
        // The tag is visible only when activityInfo exists and its text is not blank. Otherwise it
        // is INVISIBLE, so it keeps its space and the card layout does not shift.
        data.activityInfo?.let {
            if (!it.text.isNullOrBlank()) {
                findViewById<TextView>(R.id.tvTag)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTag)!!.text = it.text
            } else {
                findViewById<TextView>(R.id.tvTag)!!.visibility = View.INVISIBLE
            }
        } ?: run {
            findViewById<TextView>(R.id.tvTag)!!.visibility = View.INVISIBLE
        }
        // Setting isSelected on a ViewGroup passes the state down to its children, so selector
        // drawables inside the card update.
        isSelected = data.selected
    }
}
