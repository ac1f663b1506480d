/*
 * Download listener that, on success, stores the file's path (folder joined with file name) on the
 * audio item. The parameter is read through a Ref at completion, so it may be assigned after this
 * callback is built.
 */
package app.dalmelia.audio.presenter

import app.chat.audio.AudioChatItem
import app.download.BaseDownloadListener
import app.download.DownloadTask
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import kotlin.jvm.internal.Ref

class AudioDownloadCallback(private val audioMessage: AudioChatItem, private val downloadParam: Ref.ObjectRef<ReqDonwloadParam>) : BaseDownloadListener() {
    override fun onError(task: DownloadTask?, errorCode: String?, e: Exception?) {}

    override fun onSuccess(task: DownloadTask?) {
        audioMessage.audioFile = java.io.File(downloadParam.element.folder, downloadParam.element.fileName).path
    }

    override fun onStart(task: DownloadTask?) {}
}
