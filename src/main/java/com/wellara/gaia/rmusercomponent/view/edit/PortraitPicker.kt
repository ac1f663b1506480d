/*
 * Starts an image-picking activity, and the owning activity must forward its results to
 * onActivityResult, which claims its own request code. A picked image is copied into a new cache
 * file and handed to an upload dialog. Success passes the url to onUploaded, and failure shows a
 * toast.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.base.util.ToastUtils
import app.upload.UploadDialogFragment
import java.io.File

/**
 * The portrait choice of the profile screens: opens the system's image picker, copies the chosen
 * image to the cache and uploads it through [UploadDialogFragment]; [onUploaded] gets its URL.
 */
class PortraitPicker(private val activity: FragmentActivity, private val onUploaded: (String) -> Unit) {

    fun pick() {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
    }

    /** True when the result was the picker's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Other request codes are left to the caller.
        if (requestCode != REQUEST_PICK) return false
        val uri = data?.data
        // A cancel or an empty answer is still claimed, but nothing is uploaded.
        if (resultCode != Activity.RESULT_OK || uri == null) return true
        // The timestamp gives each pick its own file name.
        val file = File(activity.cacheDir, "portrait_${System.currentTimeMillis()}.jpg")
        // Both streams are closed after the copy; if the resolver gives no stream, nothing is
        // uploaded.
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return true
        UploadDialogFragment.newInstance(file.path, 0).setCallback(object : UploadDialogFragment.UploadCallback {
            override fun onFailure() = ToastUtils.showShort("头像上传失败")
            override fun onSuccess(url: String) = onUploaded(url)
        }).show(activity.supportFragmentManager, "upload_portrait")
        return true
    }

    companion object {
        const val REQUEST_PICK = 3101
    }
}
