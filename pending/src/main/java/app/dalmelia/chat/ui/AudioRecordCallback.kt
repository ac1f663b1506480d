/*
 * Takes the result of a finished voice recording and gives it to the chat fragment. It stores the
 * duration and path on the fragment, then asks the fragment to convert the file.
 */
package app.dalmelia.chat.ui

import app.log.Logger
import com.wellara.gaia.imbizcomponent.view.AudioRecorderButton
import java.io.File

class AudioRecordCallback(val fragment: ImChatFragment) : AudioRecorderButton.OnAudioRecordListener {
    override fun onAudioRecorded(time: Float, filePath: String?) {
        Logger.debug("KK", "语音发送成功" + time + " + " + filePath)
        // The float duration is truncated toward zero, so a recording of 3.9 seconds is stored as
        // 3.
        fragment.audioDuration = time.toInt()
        fragment.audioFile = filePath!!
        fragment.convertAudio(File(fragment.audioFile))
    }
}
