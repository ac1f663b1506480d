/*
 * Each read repeats the activity's lookup and throws through !! when the id is absent; sibling
 * packages declare the same names, so importing two of them in one file is ambiguous.
 */
package kotlinx.android.synthetic.main.user_activity_edit_name

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.R

/** Views of layout user_activity_edit_name, looked up in an activity. */
val Activity.include_title: View get() = findViewById<View>(R.id.include_title)!!
val Activity.et_content: EditText get() = findViewById<EditText>(R.id.et_content)!!
val Activity.tv_save: TextView get() = findViewById<TextView>(R.id.tv_save)!!
val Activity.iv_cancel: ImageView get() = findViewById<ImageView>(R.id.iv_cancel)!!
