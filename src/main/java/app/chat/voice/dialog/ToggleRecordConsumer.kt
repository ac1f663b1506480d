/*
 * Toggles playback of the recorded file. When playback is idle, it shows the playing icon, starts
 * the countdown, and then starts or resumes the audio. When playback is active, it pauses the
 * audio, disposes the countdown and shows the paused icon.
 */
package app.chat.voice.dialog

import android.widget.ImageView
import app.voice.AudioPlayer
import com.wellara.gaia.rmusercomponent.R
import io.reactivex.rxjava3.functions.Consumer

class ToggleRecordConsumer(private val fragment: AddChatVoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // An empty path means there is no recording, so the toggle is ignored.
        if (fragment.recordFilePath.isNotEmpty()) {

            if (!fragment.isRecordActive) {
                fragment.isRecordActive = true
                fragment.requireView().findViewById<ImageView>(R.id.iv_record)!!.setImageResource(R.drawable.icon_add_chat_voice_mic_start)
                // A nonzero recordEndTime, stored by CountdownObserver on each tick, means
                // playback stopped partway. For example, with 30 seconds total and a pause at 12,
                // the countdown restarts at 12 and the player resumes instead of starting over.
                if (fragment.recordEndTime != 0L) {
                    fragment.startCountdown(fragment.recordEndTime.toInt())
                    AudioPlayer.resume()
                } else {
                    fragment.startCountdown(fragment.recordDuration)
                    AudioPlayer.play(fragment.recordFilePath, NoopCompletionListener.instance)
                }
            } else {
                fragment.isRecordActive = false
                AudioPlayer.pause()
                // recordEndTime is left as it is, so the next toggle resumes from it.
                fragment.timerDisposable?.dispose()
                fragment.requireView().findViewById<ImageView>(R.id.iv_record)!!.setImageResource(R.drawable.icon_add_chat_voice_mic_pause)
            }
        }
    }
}
