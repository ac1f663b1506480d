/*
 * Holds the Rx consumers for the signature page's back and save clicks and its text changes,
 * reaching its views through synthetic view properties. The save consumer clones the logged-in
 * user, sets the signature and sends a SaveInfo intent through the page.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.view.View
import app.user.AppUserSdk
import app.user.di.GSUserIntent
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.user_activity_edit_sign.*

/** The clicks and typing of [GSUserSignEditActivity]. */

/** Back: leaves without saving. */
class UserSignEditFinishConsumer(private val activity: GSUserSignEditActivity) : Consumer<Unit> {
    override fun accept(t: Unit) = activity.finish()
}

/** Typing: save is possible only for a text that is not blank. */
class UserSignTextChangeConsumer(private val activity: GSUserSignEditActivity) : Consumer<CharSequence> {
    override fun accept(text: CharSequence) {
        // A text of spaces alone keeps save disabled.
        activity.tv_save.isEnabled = text.isNotBlank()
        
    }
}

/** Save: sends the logged-in user with the typed sign (the field's length limit applies). */
class UserSignSaveConsumer(private val activity: GSUserSignEditActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Trimmed first, so surrounding spaces are never saved.
        val text = activity.et_content.text.toString().trim()
        val user = (AppUserSdk.getInstance().userModel as GSUserInfo?)?.cloneGSUSerInfo() ?: return
        // Nothing is sent for an empty trimmed text, a missing user, or a user without a profile.
        if (text.isEmpty() || user.profile == null) return
        user.profile.sign = text
        // The tip travels with the intent and comes back in the state's message once the save
        // succeeds.
        activity.send(GSUserIntent.SaveInfo("签名修改成功", user))
    }
}
