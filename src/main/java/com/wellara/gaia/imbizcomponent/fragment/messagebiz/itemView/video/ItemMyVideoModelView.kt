/*
 * Sender-side video message row: a plain ConstraintLayout with no logic of its own, built from its
 * layout resource through the companion inflate.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.inflateView
import com.wellara.gaia.imbizcomponent.R
import kotlin.jvm.JvmOverloads

/**
 * 发送方视频消息
 */
class ItemMyVideoModelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        fun inflate(viewGroup: ViewGroup): ItemMyVideoModelView {
            // The as cast throws ClassCastException unless the view inflateView returns for this
            // layout is an ItemMyVideoModelView.
            return viewGroup.inflateView(R.layout.item_im_chat_video_me_layout) as ItemMyVideoModelView
        }
    }

}
