/*
 * Shows a user portrait as a circle, center-cropped, on top of Fresco's SimpleDraweeView. The init
 * block sets up the drawee hierarchy once. After that, each load method passes the portrait string
 * and the user_avator_bg drawable to a different ImageLoader call. Callers choose a method by
 * which ImageLoader routine they need. The gender argument only picks between branches that pass
 * the same arguments.
 */
package com.wellara.gaia.widget.commonui

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.commoncomponent.R
import app.image.view.ImageLoader

class SGPortraitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    init {
        // 圆角
        val hierarchy = hierarchy
        // Rounding already present on the hierarchy is kept. The circle crop is applied only when
        // the hierarchy has no rounding params yet.
        if (hierarchy.roundingParams == null) {
            val rp = RoundingParams()
            rp.roundAsCircle = true
            hierarchy.roundingParams = rp
        }
        // CENTER_CROP
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
    }

    // 加载头像
    fun load(portrait: String?, gender: Int?) {
        // A null gender, or any value other than 2 or 1, falls through to the last branch.
        if (gender != null && 2 == gender) {
            ImageLoader.displayWithPlaceholder(this, portrait, R.drawable.user_avator_bg)
        } else if (gender != null && 1 == gender) {
            ImageLoader.displayWithPlaceholder(this, portrait, R.drawable.user_avator_bg)
        } else {
            ImageLoader.displayWithPlaceholder(this, portrait, R.drawable.user_avator_bg)
        }
    }

    /**
     * Uses the same gender branching as load, but goes through ImageLoader.loadRawImage, which
     * takes the view as its second argument.
     */
    fun loadLocalPic(portrait: String?, gender: Int?) {
        if (gender != null && 2 == gender) {
            ImageLoader.loadRawImage(portrait, this, R.drawable.user_avator_bg)
        } else if (gender != null && 1 == gender) {
            ImageLoader.loadRawImage(portrait, this, R.drawable.user_avator_bg)
        } else {
            ImageLoader.loadRawImage(portrait, this, R.drawable.user_avator_bg)
        }
    }

    /**
     * Uses the same branching, calling ImageLoader.displayImage with the same drawable resource.
     */
    fun loadNoplaceHolder(portrait: String?, gender: Int?) {
        if (gender != null && 2 == gender) {
            ImageLoader.displayImage(this, portrait, R.drawable.user_avator_bg)
        } else if (gender != null && 1 == gender) {
            ImageLoader.displayImage(this, portrait, R.drawable.user_avator_bg)
        } else {
            ImageLoader.displayImage(this, portrait, R.drawable.user_avator_bg)
        }
    }

}
