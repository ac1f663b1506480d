/*
 * A label row built on FrameLayout rather than ConstraintLayout, with its content coming from the
 * layout.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.system

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R

/**
 * Row view for a centred label: time labels and system tips.
 */
class ImChatSysModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Inflates the sys layout for viewGroup and casts it, which only works when that layout's
         * root is this class.
         */
        fun create(viewGroup: ViewGroup): ImChatSysModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_sys_layout) as ImChatSysModelView
    }
}
