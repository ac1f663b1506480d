/*
 * Title bar that inflates a shared layout into itself, fills the title and right-hand text from
 * the RmTitleBar XML attributes, and closes the hosting Activity when the back image is tapped;
 * either text can be replaced later.
 */
package com.wellara.gaia.commoncomponent.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellara.gaia.commoncomponent.R
import kotlinx.android.synthetic.main.item_common_title_bar.view.*

class RmTitleBar @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation must come first, because tvTitle, tvRightText and imgBack are looked up among
        // the views this call adds.
        View.inflate(context, R.layout.item_common_title_bar, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.RmTitleBar)
        val title = array.getString(R.styleable.RmTitleBar_titleText)
        val rightText = array.getString(R.styleable.RmTitleBar_rightText)
        // An attribute left unset gives null, which shows no text; the array is recycled only
        // after both reads.
        this.tvTitle.text = title
        this.tvRightText.text = rightText
        array.recycle()
        // Does nothing when the view's context is not an Activity.
        imgBack.setOnClickListener { (context as? Activity)?.finish() }
    }

    /**
     * 获取右侧 [TextView]
     */
    fun getRightTv(): View {
        return tvRightText
    }

    fun setTitle(charSequence: CharSequence?) {
        tvTitle.text = charSequence
    }

    fun setTitle(@StringRes id: Int) {
        tvTitle.setText(id)
    }

    fun setRightText(charSequence: CharSequence?) {
        // Unlike setTitle, each right-text setter also forces the label visible.
        tvRightText.text = charSequence
        tvRightText.visibility = View.VISIBLE
    }

    fun setRightText(@StringRes id: Int) {
        tvRightText.setText(id)
        tvRightText.visibility = View.VISIBLE
    }

}
