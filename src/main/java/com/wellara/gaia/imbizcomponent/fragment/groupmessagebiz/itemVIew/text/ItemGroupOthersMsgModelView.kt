/*
 * Holds a group-chat text item from another sender, inflated from a layout, and memoizes child
 * lookups by id in a lazily created map, so repeated lookups skip the view-tree search until
 * clearViews empties it.
 */
package com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R
import java.util.HashMap

class ItemGroupOthersMsgModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The view that ViewInflater returns must be this class; otherwise the as cast throws
         * ClassCastException.
         */
        fun inflate(viewGroup: ViewGroup): ItemGroupOthersMsgModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_group_chat_msg_txt_others_layout) as ItemGroupOthersMsgModelView
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing id stores null, which fails this check, so absent views are searched again on
        // every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViews() {
        viewCache?.clear()
    }
}
