/*
 * All of this row's content is defined in its layout; the class only gives that layout a typed
 * root.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R

/**
 * Row view for a gift from the peer: portrait and the gift card.
 */
class ItemOtherGiftModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Inflates the layout for viewGroup and casts it, so the layout's root must be this class,
         * or a ClassCastException is thrown.
         */
        fun create(viewGroup: ViewGroup): ItemOtherGiftModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_gift_others_layout) as ItemOtherGiftModelView
    }
}
