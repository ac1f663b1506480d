/*
 * Listens for the download of one voice file started by the view holder. Only success has an
 * effect: it records the file's path on the voice, in the URL-keyed file cache and on the holder.
 */
package chat.voice.item

import com.wellara.gaia.repository.source.api.ChatVoice
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import app.base.util.FileUtils2
import app.download.BaseDownloadListener
import app.download.DownloadTask

class VoiceDownloadCallback(
    private val viewHolder: VoiceItemViewHolder,
    private val voice: ChatVoice?,
    private val params: ReqDonwloadParam,
    private val filePath: String
) : BaseDownloadListener() {

    /**
     * On error, the holder's path stays empty, so the next tap streams the URL and downloads
     * again.
     */
    override fun onError(downloadTask: DownloadTask?, s: String?, e: Exception?) {
        // ignored
    }

    override fun onSuccess(downloadTask: DownloadTask?) {
        // The voice, the cache (by its URL) and the holder get the downloaded file's path.
        voice?.let { it.filePath = filePath }
        FileUtils2.put(viewHolder.context, voice?.url, filePath)
        viewHolder.filePath = filePath
    }

    override fun onStart(downloadTask: DownloadTask?) {
        // ignored
    }
}
