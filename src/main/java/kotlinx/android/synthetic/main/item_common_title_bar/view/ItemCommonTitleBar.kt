/*
 * Every read searches the receiver view's subtree afresh, so call these on the inflated title bar
 * or an ancestor of it; a missing id throws through !!.
 */
package kotlinx.android.synthetic.main.item_common_title_bar.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.R

/** Views of layout item_common_title_bar, looked up in a view. */
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val View.tvRightText: TextView get() = findViewById<TextView>(R.id.tvRightText)!!
val View.imgBack: ImageView get() = findViewById<ImageView>(R.id.imgBack)!!
