/*
 * Lays out nothing in code: its children come entirely from the layout, and rows are made through
 * create.
 */
package com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.img

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R

/**
 * Row view for another member's image message in a group chat: portrait, nick, the picture and its loading view.
 */
class ItemGroupOtherImgModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Inflates the layout for viewGroup and casts the result, so the layout's root must be
         * this class; any other root throws ClassCastException here.
         */
        fun create(viewGroup: ViewGroup): ItemGroupOtherImgModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_group_chat_img_others_layout) as ItemGroupOtherImgModelView
    }
}
