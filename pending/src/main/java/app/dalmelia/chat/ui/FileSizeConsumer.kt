/*
 * Routes a picked image by size: files above 1 MB are compressed first, smaller ones are sent
 * directly by URI.
 */
package app.dalmelia.chat.ui

import android.annotation.SuppressLint
import j.b.f.g_2
import java.io.File

class FileSizeConsumer<T>(val fragment: ImChatFragment) : g_2<File> {
    @SuppressLint("CheckResult")
    override fun accept(t: File) {
        // Dividing bytes by 1024 twice gives megabytes, so a 1,572,864-byte file is 1.5 and gets
        // compressed, while exactly 1.0 is sent as is.
        if (t.length() / 1024f / 1024f > 1) {
            compressImage(fragment, t)
        } else {
            doSendImg(fragment, t.toURI().toString())
        }
    }

}
