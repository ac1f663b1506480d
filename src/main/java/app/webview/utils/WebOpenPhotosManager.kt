/*
 * Holds at most one waiting callback of each WebView form; the handle methods store it and open
 * the picker, and the host must pass its onActivityResult here for the pick to reach the page.
 */
package app.webview.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.fragment.app.Fragment

/**
 * Answers a page's file input: opens the system picker for an image from the fragment and hands
 * the picked Uri to the page's callback, or null when the pick is cancelled (the page then lets
 * the input be used again).
 */
class WebOpenPhotosManager {

    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessages: ValueCallback<Array<Uri>>? = null

    /** The older single-file form of the input. */
    fun handleFileUploadCallback(fragment: Fragment, uploadMsg: ValueCallback<Uri>) {
        // A callback still waiting is answered with null first, closing the earlier request before
        // it is replaced.
        uploadMessage?.onReceiveValue(null)
        uploadMessage = uploadMsg
        openPicker(fragment)
    }

    /** The file chooser of a newer WebView: it takes an array of Uris. */
    fun handleFileChooser(fragment: Fragment, filePathCallback: ValueCallback<Array<Uri>>) {
        uploadMessages?.onReceiveValue(null)
        uploadMessages = filePathCallback
        openPicker(fragment)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Other request codes are ignored and leave the callbacks waiting.
        if (requestCode != REQUEST_CODE_PICK) {
            return
        }
        val uri = if (resultCode == Activity.RESULT_OK) intent?.data else null
        uploadMessage?.onReceiveValue(uri)
        // Both forms get the same pick: one Uri becomes a one-element array, while a cancel or a
        // result without data gives null, not an empty array.
        uploadMessages?.onReceiveValue(uri?.let { arrayOf(it) })
        uploadMessage = null
        uploadMessages = null
    }

    private fun openPicker(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_PICK)
    }

    companion object {
        const val REQUEST_CODE_PICK = 0x5701
    }
}
