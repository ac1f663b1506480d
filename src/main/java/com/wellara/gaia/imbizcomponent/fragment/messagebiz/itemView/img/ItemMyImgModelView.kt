/*
 * An own-image row made by create from its layout. findCachedViewById spares repeated findViewById
 * searches over the same row by keeping each child it has found, keyed by id, for as long as the
 * view lives.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.ViewInflater
import com.wellara.gaia.imbizcomponent.R
import java.util.HashMap

/**
 * Row view for one's own image message: portrait, the picture, a loading view and the send-status view.
 */
class ItemMyImgModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        fun create(viewGroup: ViewGroup): ItemMyImgModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_img_me_layout) as ItemMyImgModelView
    }

    /**
     * Made on the first lookup and never cleared, so it holds every child looked up for the life
     * of this row.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Looks a child up once and serves it from a per-instance cache afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            // The !! throws NullPointerException when the id is not in this row, so an unknown id
            // fails on its first lookup rather than being cached as null.
            viewCache!![id] = view!!
        }
        // Unchecked because T is erased: asking for the wrong view type throws ClassCastException
        // where the caller uses the result, not here.
        return view as T
    }
}
