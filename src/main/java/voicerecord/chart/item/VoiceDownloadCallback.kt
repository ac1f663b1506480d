package voicerecord.chart.item

import app.download.BaseDownloadListener
import app.download.DownloadTask
import com.wellara.gaia.repository.source.api.ChatVoice
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import kotlin.jvm.internal.Ref

/**
 * Sets the voice's local path only on success, reading the file name from the shared ref, so a
 * voice whose download fails keeps its old filePath.
 */
class VoiceDownloadCallback(private val voice: ChatVoice, private val params: Ref.ObjectRef<ReqDonwloadParam>) : BaseDownloadListener() {

    override fun onStart(task: DownloadTask?) {

    }

    override fun onSuccess(task: DownloadTask?) {
        voice.filePath = params.element!!.fileName
    }

    override fun onError(task: DownloadTask?, message: String?, e: Exception?) {

    }
}
