/*
 * An own-text row: its portrait, bubble and status views all come from its layout.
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
 * Row view for one's own text message: portrait, bubble text and the send-status view.
 */
class ItemMyMsgModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Inflates the layout for viewGroup and casts it; a layout whose root is not this class
         * throws ClassCastException.
         */
        fun create(viewGroup: ViewGroup): ItemMyMsgModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_msg_txt_me_layout) as ItemMyMsgModelView
    }
}
