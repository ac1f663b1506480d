/*
 * A Kotlin object whose @JvmStatic functions can be called from Java as static methods.
 * obtainPathResult takes the Intent the fragment receives in onActivityResult for the request code
 * given to openAlbum. The list it returns always has exactly one element, which is null when there
 * is no data or the picture cannot be read.
 */
package app.pick

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.util3.AppEnv
import java.io.File
import java.io.FileOutputStream

/**
 * Picks one picture from the device's albums for a fragment: [openAlbum] asks the system for an
 * image (ACTION_GET_CONTENT of an image type) with a request code, [obtainPathResult] turns the result into
 * file paths (a content:// picture is copied into the app's cache first).
 */
object ImagePicker {
    @JvmStatic
    fun openAlbum(fragment: Fragment, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // pathOf relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        fragment.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun obtainPathResult(data: Intent?): List<String?> {
        // A cancelled pick, or a result without a URI, still gives a one-element list holding
        // null.
        val uri: Uri = data?.data ?: return listOf(null)
        return listOf(pathOf(uri))
    }

    private fun pathOf(uri: Uri): String? {
        // A file URI, or one without a scheme, is used as its path directly, with no copy.
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path
        }
        return try {
            val context = AppEnv.getContext()
            // The time-stamped name keeps picks from overwriting each other; the file ends in .jpg
            // whatever the real format is.
            val target = File(context.cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
            // If the resolver gives a null stream, pathOf returns null before any file is created.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            } ?: return null
            target.path
        } catch (e: Exception) {
            // Any failure, such as an unreadable URI, gives null; a copy that was partly written
            // stays in the cache.
            null
        }
    }
}
