package app.viewstate

import app.chat.voice.dialog.ShareSheet
import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Clears share state first, then builds the share sheet once, reuses it later and shows it only
 * while an activity is attached.
 */
class ShareDialogConsumer<T>(val fragment: UserModels) : g_2<Unit> {

    override fun accept(t: Unit) {
        fragment.resetShareState()
        val activity = fragment.activity
        if (activity != null) {
            if (fragment.shareDialog() == null) {
                fragment.setShareDialog(ShareSheet().create(ShareActions(activity, this)))
            }
            fragment.shareDialog()?.a(activity.supportFragmentManager, "GSShareDialog")
        }
    }
}
