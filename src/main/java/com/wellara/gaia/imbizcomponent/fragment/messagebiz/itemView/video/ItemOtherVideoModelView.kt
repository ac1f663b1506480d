/*
 * Receiver-side video message row, the counterpart of the sender view: a plain ConstraintLayout
 * built from its own layout resource through the companion inflate.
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
 * 接收方视频消息
 */
class ItemOtherVideoModelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        fun inflate(viewGroup: ViewGroup): ItemOtherVideoModelView {
            // Unless inflateView returns an ItemOtherVideoModelView for this layout, the as cast
            // fails with ClassCastException.
            return viewGroup.inflateView(R.layout.item_im_chat_video_others_layout) as ItemOtherVideoModelView
        }
    }


}
