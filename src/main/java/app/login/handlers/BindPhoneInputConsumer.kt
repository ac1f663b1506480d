/*
 * Handles each change to the bind screen's phone field: styles the text by whether it is blank,
 * stores at most 13 characters as the temp phone, then rechecks whether a code can be sent.
 */
package app.login.handlers

import android.graphics.Typeface
import com.wellara.gaia.commoncomponent.widget.SeparatorPhoneEditView
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer

class BindPhoneInputConsumer(private val activity: GSBindPhoneActivity) : Consumer<CharSequence> {
    override fun accept(sequence: CharSequence) {
        // Blank input, empty or whitespace only, gets normal 16sp text; any other input gets bold
        // 20sp text.
        if (sequence.isBlank()) {
            activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!.typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
            activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!.textSize = 16f
        } else {
            activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!.typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
            activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!.textSize = 20f
        }
        // A 14-character input is not saved: the field is reset to the last stored phone and the
        // cursor moves to its end.
        if (sequence.length > 13) {
            activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!
                .setText(GSBindPhoneActivity.getTempPhone(activity))
            activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!
                .setSelection(activity.findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!.text!!.length)
        } else {
            GSBindPhoneActivity.setTempPhone(activity, sequence.toString())
        }
        // Runs on every change, including one that was just reverted.
        GSBindPhoneActivity.checkSendCode(activity)
    }
}
