/*
 * Returns a voice row to idle after its countdown: full duration shown, play off, bar refilled,
 * state cleared.
 */
package app.dalmelia.audio.presenter

import android.widget.TextView
import app.voice.AudioPlayer
import com.wellara.gaia.imbizcomponent.R

class AudioResetTask(val observer: AudioProgressObserver) : Runnable {

    override fun run() {
        val presenter = observer.presenter
        val view = presenter.view

        view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = AudioPlayer.formatDuration((presenter.totalDuration.toString()))
        view.setPlay(false)
        presenter.currentPosition = 0
        // Uses totalDuration before the next line zeroes it; in the other order the bar would be
        // sized to 0.
        view.initPb(presenter.totalDuration.toInt())
        presenter.totalDuration = 0
        presenter.playing = false
    }
}
