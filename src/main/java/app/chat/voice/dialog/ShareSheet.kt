/*
 * Makes share dialogs. Each create call builds a new ShareDialog and sets the listener on it; the
 * caller then shows the dialog, since create does not.
 */
package app.chat.voice.dialog

/**
 * Builds the share sheet of the "Mine" tab: [create] gives a [ShareDialog] whose three choices
 * (WeChat friend, WeChat moments, copy link) call the given [ShareListener].
 */
class ShareSheet {

    /** What the share sheet's choices do. */
    interface ShareListener {
        fun shareToSession()
        fun copyLink()
        fun shareToTimeline()
    }

    fun create(listener: ShareListener): ShareDialog {
        val dialog = ShareDialog()
        dialog.listener = listener
        return dialog
    }
}
