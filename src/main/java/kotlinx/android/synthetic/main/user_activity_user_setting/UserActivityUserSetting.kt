/*
 * Each read repeats Activity.findViewById with no caching; the !! throws NullPointerException when
 * the layout in use lacks the id, for example before setContentView.
 */
package kotlinx.android.synthetic.main.user_activity_user_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.R

/** Views of layout user_activity_user_setting, looked up in an activity. */
val Activity.setting_title: View get() = findViewById<View>(R.id.setting_title)!!
val Activity.iv_switch: ImageView get() = findViewById<ImageView>(R.id.iv_switch)!!
val Activity.tv_delete: TextView get() = findViewById<TextView>(R.id.tv_delete)!!
