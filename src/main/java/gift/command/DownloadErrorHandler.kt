/*
 * Error fallback for resource downloads: it logs the failure message and replaces the error with
 * null in place of a file.
 */
package gift.command

import android.util.Log
import io.reactivex.functions.Function
import java.io.File

class DownloadErrorHandler : Function<Throwable, File?> {

    override fun apply(it: Throwable): File? {
        Log.e("GaiaCommandManager-GiftResDownloadCommand-error",it.message.toString())
        return null
    }

    companion object {
        val instance = DownloadErrorHandler()
    }

}
