/*
 * A peer-text row whose content is all in its layout; unlike its siblings, its factory is named
 * newInstance.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R

/**
 * Row view for the peer's text message in a private chat: portrait and bubble text.
 */
class ItemOthersMsgModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Inflates the layout for viewGroup and casts the root, so that layout must have this
         * class as its root.
         */
        fun newInstance(viewGroup: ViewGroup): ItemOthersMsgModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_msg_txt_others_layout) as ItemOthersMsgModelView
    }
}
