/*
 * Activity extensions for activity_user_voice_record. Names such as iv_back also exist in other
 * layout packages, so the import decides which property a caller gets.
 */
package kotlinx.android.synthetic.main.activity_user_voice_record

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellara.gaia.R

/** Views of layout activity_user_voice_record, looked up in an activity. */
val Activity.root_view: View get() = findViewById<View>(R.id.root_view)!!
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.tv_add_chat_voice: TextView get() = findViewById<TextView>(R.id.tv_add_chat_voice)!!
