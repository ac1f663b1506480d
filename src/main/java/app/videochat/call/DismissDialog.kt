/*
 * A stateless function object that dismisses whatever dialog it receives, for use as a (Dialog) ->
 * Unit listener.
 */
package app.videochat.call

import android.app.Dialog

object DismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
