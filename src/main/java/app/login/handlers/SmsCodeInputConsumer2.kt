/*
 * Handles each change to the bind screen's SMS code field: styles the text by whether it is blank,
 * stores at most 6 characters as the temp code, then rechecks the login button.
 */
package app.login.handlers

import android.graphics.Typeface
import android.widget.EditText
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer

class SmsCodeInputConsumer2(private val activity: GSBindPhoneActivity) : Consumer<CharSequence> {
    override fun accept(sequence: CharSequence) {
        // Blank input gets normal 16sp text; any other input gets bold 20sp text.
        if (sequence.isBlank()) {
            activity.findViewById<EditText>(R.id.edit_smscode)!!.typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
            activity.findViewById<EditText>(R.id.edit_smscode)!!.textSize = 16f
        } else {
            activity.findViewById<EditText>(R.id.edit_smscode)!!.typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
            activity.findViewById<EditText>(R.id.edit_smscode)!!.textSize = 20f
        }
        // A 7-character input is not saved: the field is reset to the stored code, with the cursor
        // at its end.
        if (sequence.length > 6) {
            activity.findViewById<EditText>(R.id.edit_smscode)!!
                .setText(GSBindPhoneActivity.getTempCode(activity))
            activity.findViewById<EditText>(R.id.edit_smscode)!!
                .setSelection(activity.findViewById<EditText>(R.id.edit_smscode)!!.text.length)
        } else {
            GSBindPhoneActivity.setTempCode(activity, sequence.toString())
        }
        // Runs on every change, so the button state follows the field.
        GSBindPhoneActivity.checkLoginButton(activity)
    }

}
