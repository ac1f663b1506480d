/*
 * Activity extensions for the titles and icons of activity_single_chat_more_layout. Each is a
 * fresh findViewById forced non-null with !!, so reading one before setContentView throws.
 */
package kotlinx.android.synthetic.main.activity_single_chat_more_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.R

/** Views of layout activity_single_chat_more_layout, looked up in an activity. */
val Activity.text_black_list_title: TextView get() = findViewById<TextView>(R.id.text_black_list_title)!!
val Activity.black_list_action: ImageView get() = findViewById<ImageView>(R.id.black_list_action)!!
val Activity.text_report_title: TextView get() = findViewById<TextView>(R.id.text_report_title)!!
val Activity.icon_back: ImageView get() = findViewById<ImageView>(R.id.icon_back)!!
