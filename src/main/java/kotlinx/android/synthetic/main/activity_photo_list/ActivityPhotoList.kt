/*
 * Activity extensions for activity_photo_list. Every read looks the view up afresh, and !! throws
 * when the id is absent from the content view.
 */
package kotlinx.android.synthetic.main.activity_photo_list

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.R
import com.wellara.gaia.rmusercomponent.view.banner.GaiaBannerLayout

/** Views of layout activity_photo_list, looked up in an activity. */
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.tv_delete: TextView get() = findViewById<TextView>(R.id.tv_delete)!!
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
/**
 * The layout's view must be a GaiaBannerLayout, or the access fails with a ClassCastException.
 */
val Activity.img_mine_banner: GaiaBannerLayout get() = findViewById<GaiaBannerLayout>(R.id.img_mine_banner)!!
