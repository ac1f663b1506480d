/*
 * Each read searches the activity again, with no caching, and !! turns a missing id into
 * NullPointerException; include_title shares its name with other layout packages, so import only
 * one of them per file.
 */
package kotlinx.android.synthetic.main.user_activity_setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.widget.SwitchButton

/** Views of layout user_activity_setting, looked up in an activity. */
val Activity.include_title: View get() = findViewById<View>(R.id.include_title)!!
/**
 * user_1 to user_7 are typed as plain View, so callers must cast them to reach anything beyond
 * View.
 */
val Activity.user_1: View get() = findViewById<View>(R.id.user_1)!!
val Activity.user_2: View get() = findViewById<View>(R.id.user_2)!!
val Activity.user_3: View get() = findViewById<View>(R.id.user_3)!!
val Activity.user_4: View get() = findViewById<View>(R.id.user_4)!!
val Activity.user_5: View get() = findViewById<View>(R.id.user_5)!!
val Activity.user_6: View get() = findViewById<View>(R.id.user_6)!!
val Activity.user_7: View get() = findViewById<View>(R.id.user_7)!!
val Activity.notificationSwitch: SwitchButton get() = findViewById<SwitchButton>(R.id.notificationSwitch)!!
val Activity.tv_logout: TextView get() = findViewById<TextView>(R.id.tv_logout)!!
val Activity.tv_release_time: TextView get() = findViewById<TextView>(R.id.tv_release_time)!!
