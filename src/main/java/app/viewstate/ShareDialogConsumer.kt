package app.viewstate

import app.chat.voice.dialog.ShareSheet
import io.reactivex.rxjava3.functions.Consumer

/**
 * Fetches the share link first, then builds the share sheet once, reuses it later and shows it
 * only while an activity is attached.
 */
class ShareDialogConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        fragment.getShareParams()
        val activity = fragment.activity
        if (activity != null) {
            if (fragment.shareDialog == null) {
                fragment.shareDialog = ShareSheet().create(ShareActions(activity, this))
            }
            fragment.shareDialog?.show(activity.supportFragmentManager, "GSShareDialog")
        }
    }
}
