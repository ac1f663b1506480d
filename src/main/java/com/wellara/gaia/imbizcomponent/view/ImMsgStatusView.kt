/*
 * Shows a message's error state as an 18dp error icon pinned to the right edge and vertically
 * centred. The icon is added hidden at construction and made visible only when setError is called.
 */
package com.wellara.gaia.imbizcomponent.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.image2.DensityUtil
import com.wellara.gaia.imbizcomponent.R

class ImMsgStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val errorView = ImageView(context)

    init {
        errorView.scaleType = ImageView.ScaleType.FIT_CENTER
        errorView.setImageResource(R.drawable.ic_im_msg_error)
        // Converts 18dp to pixels so the icon keeps the same physical size across screen
        // densities.
        var size = DensityUtil.dpToPx(context, 18f)
        addView(errorView, LayoutParams(size, size).apply {
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        })

        errorView.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setError() {
        errorView.visibility = View.VISIBLE
    }
}
