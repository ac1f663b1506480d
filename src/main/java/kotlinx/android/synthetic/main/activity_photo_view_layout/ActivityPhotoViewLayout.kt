package kotlinx.android.synthetic.main.activity_photo_view_layout

import android.app.Activity
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView

/** Views of layout activity_photo_view_layout, looked up in an activity. */
val Activity.photo_view: ZoomableDraweeView get() = findViewById<ZoomableDraweeView>(R.id.photo_view)!!
