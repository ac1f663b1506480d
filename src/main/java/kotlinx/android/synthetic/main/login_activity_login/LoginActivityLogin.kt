/*
 * Every read calls Activity.findViewById again, so nothing is cached; before setContentView has
 * installed this layout, or when the id is missing from it, the !! throws NullPointerException.
 */
package kotlinx.android.synthetic.main.login_activity_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.widget.SeparatorPhoneEditView

/** Views of layout login_activity_login, looked up in an activity. */
val Activity.edit_phone: SeparatorPhoneEditView get() = findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!
val Activity.tv_sendcode: TextView get() = findViewById<TextView>(R.id.tv_sendcode)!!
val Activity.edit_smscode: EditText get() = findViewById<EditText>(R.id.edit_smscode)!!
val Activity.btn_check_code: TextView get() = findViewById<TextView>(R.id.btn_check_code)!!
val Activity.iv_wx_icon: ImageView get() = findViewById<ImageView>(R.id.iv_wx_icon)!!
val Activity.tv_user_agreement: TextView get() = findViewById<TextView>(R.id.tv_user_agreement)!!
val Activity.tv_policy: TextView get() = findViewById<TextView>(R.id.tv_policy)!!
val Activity.cons: View get() = findViewById<View>(R.id.cons)!!
/**
 * A ConstraintLayout Group passes its visibility to every view it references, so one call here
 * shows or hides that whole set together.
 */
val Activity.group_wx: Group get() = findViewById<Group>(R.id.group_wx)!!
