package voicerecord.chart.item

import app.download.BaseDownloadListener
import app.download.DownloadTask
import com.wellara.gaia.repository.source.api.ChatVoice
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Sets the voice's local path only on success, reading the folder and file name from the shared
 * ref, so a voice whose download fails keeps its old filePath.
 */
class VoiceDownloadCallback(private val voice: ChatVoice, private val params: Ref.ObjectRef<ReqDonwloadParam>) : BaseDownloadListener() {

    override fun onStart(task: DownloadTask?) {

    }

    override fun onSuccess(task: DownloadTask?) {
        voice.filePath = File(params.element!!.folder, params.element!!.fileName).path
    }

    override fun onError(task: DownloadTask?, message: String?, e: Exception?) {

    }
}
