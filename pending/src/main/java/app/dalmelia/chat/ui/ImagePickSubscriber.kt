/*
 * Resolves a picked image URI string to a file path and compresses that file; a null or empty
 * string shows a pick-failed toast instead.
 */
package app.dalmelia.chat.ui

import android.net.Uri
import app.base.util.ToastUtils
import app.base.util.UriUtils
import rx.functions.Action1 as b_2
import java.io.File

class ImagePickSubscriber<T>(val fragment: ImChatFragment) : b_2<String> {
    override fun call(absPath: String?) {
        var localPath = absPath ?: ""
        if (localPath.isNotEmpty()) {
            val file = File(UriUtils.getPath(fragment.activity, Uri.parse(localPath)))
            compressImage(fragment, file)
        } else {
            ToastUtils.showShort("图片选取失败")
        }
    }

}
