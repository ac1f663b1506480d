/*
 * Holds the Rx consumers that the name page binds to its back, clear and save clicks and to its
 * text changes. They reach the page's views through synthetic view properties. The save consumer
 * clones the logged-in user, sets the nick and hands a SaveInfo intent to the page's send.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.view.View
import app.user.AppUserSdk
import app.user.di.GSUserIntent
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.user_activity_edit_name.*

/** The clicks and typing of [GSUserNameEditActivity]. */

/** Back: leaves without saving. */
class UserNameEditFinishConsumer(private val activity: GSUserNameEditActivity) : Consumer<Unit> {
    override fun accept(t: Unit) = activity.finish()
}

/** Typing: save is possible only for a text that is not blank. */
class UserNameTextChangeConsumer(private val activity: GSUserNameEditActivity) : Consumer<CharSequence> {
    override fun accept(text: CharSequence) {
        // A text of spaces alone keeps save disabled.
        activity.tv_save.isEnabled = text.isNotBlank()
        // The clear icon hides only for a truly empty field, so a field holding only spaces still
        // shows it.
        activity.iv_cancel.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
}

/** Empties the name field. */
class UserNameClearContentConsumer(private val activity: GSUserNameEditActivity) : Consumer<Unit> {
    override fun accept(t: Unit) = activity.et_content.setText("")
}

/** Save: sends the logged-in user with the typed nick (the field's length limit applies). */
class UserNameSaveConsumer(private val activity: GSUserNameEditActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Trimmed first, so "  ab " is saved as "ab".
        val text = activity.et_content.text.toString().trim()
        val user = (AppUserSdk.getInstance().userModel as GSUserInfo?)?.cloneGSUSerInfo() ?: return
        // Nothing is sent for an empty trimmed text, a missing user, or a user without a profile.
        if (text.isEmpty() || user.profile == null) return
        user.profile.nick = text
        activity.send(GSUserIntent.SaveInfo("昵称修改成功", user))
    }
}
