/*
 * On each touch, checks the microphone permission and the external storage read and write
 * permissions. If any of them is missing, it requests all three at once, and
 * PermissionResultCallback shows a toast on denial. It always returns false, so the touch is never
 * consumed and the view's other touch handling still runs.
 */
package app.chat.voice.dialog

import android.Manifest
import android.view.MotionEvent
import android.view.View
import app.ui.util.permission.PermissionRequest

class RecordTouchListener(private val fragment: AddChatVoiceDialog) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!PermissionRequest(fragment.requireActivity()).isGranted(Manifest.permission.RECORD_AUDIO) ||
                !PermissionRequest(fragment.requireActivity()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !PermissionRequest(fragment.requireActivity()).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // All three permissions are requested together, even when only one of them is missing.
            PermissionRequest(fragment.requireActivity()).request(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(PermissionResultCallback.instance)
        }
        return false
    }
}
