/*
 * Restores an item after its countdown ends. The text shows the full duration again, play state
 * and progress bar reset, and totalDuration and elapsed return to 0, so the next click starts
 * fresh.
 */
package app.dalmelia.audio.presenter

import android.widget.TextView
import app.voice.AudioPlayer
import app.log.Logger
import com.wellara.gaia.imbizcomponent.R

class ResetPlaybackRunnable(val observer: PlaybackObserver) : Runnable {
    override fun run() {
        observer.presenter.view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = AudioPlayer.formatDuration(observer.presenter.elapsed.toString())
        Logger.error("KK", "onComplete： ${observer.presenter.elapsed.toInt()}")
        observer.presenter.view.setPlay(false)
        observer.presenter.totalDuration = 0L
        // elapsed must still hold the full duration here, since it is cleared only on the next
        // line.
        observer.presenter.view.initPb(observer.presenter.elapsed.toInt())
        observer.presenter.elapsed = 0L
        observer.presenter.playing = false
    }
}
