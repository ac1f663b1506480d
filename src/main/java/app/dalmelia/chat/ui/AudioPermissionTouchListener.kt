/*
 * Checks recording and storage permissions each time the view it is attached to gets a touch
 * event, and requests them if any are missing. It never consumes the touch.
 */
package app.dalmelia.chat.ui

import android.Manifest
import android.view.MotionEvent
import android.view.View
import app.ui.util.permission.PermissionRequest

class AudioPermissionTouchListener(val fragment: ImChatFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // All three permissions must be granted to skip the request. If any one is missing, all
        // three are requested together.
        if (PermissionRequest(fragment.requireActivity()).isGranted(Manifest.permission.RECORD_AUDIO) && PermissionRequest(
                fragment.requireActivity()
            ).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionRequest(fragment.requireActivity()).isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // all permissions already granted
        } else {
            // The request result goes to MicPermissionConsumer, which only shows a toast on
            // denial. The current touch is not retried after a grant.
            PermissionRequest(fragment.requireActivity()).request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(MicPermissionConsumer)
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // whether or not permissions were granted.
        return false
    }

}
