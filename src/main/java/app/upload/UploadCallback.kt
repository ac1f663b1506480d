/*
 * Callback pair for FileUploadHelper, which calls it on the main thread; the error message may be
 * null.
 */
package app.upload

import java.io.File

/**
 * Result of [FileUploadHelper.upload]: the file's URL on the server, or why it failed.
 */
interface UploadCallback {
    fun onSuccess(file: File, url: String)

    fun onError(message: String?)
}
