/*
 * Takes the countdown ticks for one AudioMessagePresenter2, writes each value to the progress bar
 * and duration text, and schedules AudioResetTask when the count completes.
 */
package app.dalmelia.audio.presenter

import android.widget.TextView
import app.voice.AudioPlayer
import app.ui.cache.ViewCache
import com.wellara.gaia.imbizcomponent.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AudioProgressObserver(val presenter: AudioMessagePresenter2, val duration: String) : Observer<Long> {
    override fun onSubscribe(d: Disposable) {

        presenter.disposable = d
        // The subscription is also cached under the duration string, so rows with equal durations
        // use the same key.
        ViewCache.itemCache.put(duration, presenter.disposable!!)
    }

    override fun onNext(t: Long) {
        updateProgress(t)
    }

    fun updateProgress(t: Long) {
        presenter.currentPosition = t
        // With totalDuration 10 and a value of 3, the bar is set to 7.
        presenter.view.setPbPos((presenter.totalDuration - presenter.currentPosition).toInt())
        presenter.view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = AudioPlayer.formatDuration(presenter.currentPosition.toString())
    }

    override fun onError(e: Throwable) {

    }

    //播放结束，复位
    override fun onComplete() {
        // Posting on the text view runs the reset on the main thread 300 ms after the last tick.
        presenter.view.findViewById<TextView>(R.id.tv_audio_duration)!!.postDelayed(AudioResetTask(this),300)


    }



}
