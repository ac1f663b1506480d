/*
 * Handles the send action. It shows the upload wait dialog, starts at most one upload of the
 * recorded file, and stops any playback in progress.
 */
package app.chat.voice.dialog

import android.widget.ImageView
import app.voice.AudioPlayer
import com.wellara.gaia.rmusercomponent.R
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class SendVoiceConsumer(private val fragment: AddChatVoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {

        fragment.waitUploadDialog.show()

        // isCancelled guards against a second upload. It is set here before the upload starts, and
        // VoiceUploadCallback clears it on success or failure, so a second send during an upload
        // is skipped.
        if (!fragment.isCancelled && fragment.recordFilePath.isNotEmpty()) {
            fragment.isCancelled = true
            fragment.uploadRecordFile(File(fragment.recordFilePath))
        }
        // Disposing the timer stops countdown ticks from updating the view after playback is
        // paused.
        if (fragment.isRecordActive) {
            fragment.isRecordActive = false
            AudioPlayer.pause()
            fragment.timerDisposable?.dispose()
            fragment.requireView().findViewById<ImageView>(R.id.iv_record)!!.setImageResource(R.drawable.icon_add_chat_voice_mic_pause)
        }

    }
}
