/*
 * Runs ImageUploadHelper's upload observable on the IO scheduler and delivers the outcome to the
 * UploadCallback on the Android main thread.
 */
package app.upload

import com.obronix.common.newimcomponent.net.ImageUploadHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

/**
 * Uploads a file of a chat (a picture, a recorded voice) to the IM file store (IMAGE_UPLOAD_IM,
 * through the IM component's ImageUploadHelper) and tells the callback its URL, on the main thread.
 */
object FileUploadHelper {
    @JvmStatic
    fun upload(file: File, callback: UploadCallback) {
        ImageUploadHelper.uploadImage(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val url = response?.resultEntity?.url
                // Success needs a response, its success flag and a non-empty URL. Anything else,
                // including a success without a URL, goes to onError with the response's message,
                // or null when there is no response.
                if (response != null && response.isSuccess && !url.isNullOrEmpty()) {
                    callback.onSuccess(file, url)
                } else {
                    callback.onError(response?.errorMessage)
                }
            }, { error -> callback.onError(error.message) })
    }
}
