/*
 * The system service-card row is nothing but its layout, and create gives it a typed root.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.serversystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R

/**
 * Row view for a service card sent by the system: sender portrait and the card's text.
 */
class ItemOtherServerSystemModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * The layout's root must be this class for the cast to succeed; otherwise create throws
         * ClassCastException.
         */
        fun create(viewGroup: ViewGroup): ItemOtherServerSystemModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_server_system_layout) as ItemOtherServerSystemModelView
    }
}
