/*
 * Activity extension properties for the activity_matching views. Each access runs findViewById
 * again, and !! throws NullPointerException when the current layout lacks the id.
 */
package kotlinx.android.synthetic.main.activity_matching

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.wellara.gaia.R

/** Views of layout activity_matching, looked up in an activity. */
val Activity.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)!!
val Activity.iv_stop_matching: ImageView get() = findViewById<ImageView>(R.id.iv_stop_matching)!!
val Activity.tv_tip: TextView get() = findViewById<TextView>(R.id.tv_tip)!!
val Activity.tv_matching_content: TextView get() = findViewById<TextView>(R.id.tv_matching_content)!!
/**
 * A ConstraintLayout Group, which shows or hides the views it references all together.
 */
val Activity.group_status1: Group get() = findViewById<Group>(R.id.group_status1)!!
