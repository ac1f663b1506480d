/*
 * Reacts to each change in the SMS code text. It styles the field bold at size 20 when it has text
 * and normal at size 16 when it is blank. It keeps the stored temp code at six characters or
 * fewer, then re-checks the login button.
 */
package app.login.handlers

import android.graphics.Typeface
import android.widget.EditText
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.rxjava3.functions.Consumer

class SmsCodeInputConsumer(val activity: FenviRexActivity) : Consumer<CharSequence> {
    override fun accept(t: CharSequence) {
        // isBlank is also true for text made only of whitespace, so such input keeps the normal
        // style.
        if (t.isBlank()) {
            activity.findViewById<EditText>(R.id.edit_smscode)!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            activity.findViewById<EditText>(R.id.edit_smscode)!!.textSize = 16f
        } else {
            activity.findViewById<EditText>(R.id.edit_smscode)!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            activity.findViewById<EditText>(R.id.edit_smscode)!!.textSize = 20f
        }
        // More than six characters: restore the last accepted code and move the cursor to its end
        if (t.length > 6) {
            activity.findViewById<EditText>(R.id.edit_smscode)!!.setText(FenviRexActivity.getTempCode(activity))
            activity.findViewById<EditText>(R.id.edit_smscode)!!.setSelection(activity.findViewById<EditText>(R.id.edit_smscode)!!.text.length)
        } else {
            // For example, with 123456 stored, typing 1234567 puts 123456 back, while 12345 is
            // stored as it is.
            FenviRexActivity.setTempCode(activity, t.toString())
        }
        FenviRexActivity.checkLoginButton(activity)
    }
}
