/*
 * Applies each countdown tick to the item view and hands cleanup to ResetPlaybackRunnable when the
 * countdown ends. On subscribe it records the disposable on the presenter, for pausing, and in
 * ViewCache.itemCache under the given key, for other items' clicks.
 */
package app.dalmelia.audio.presenter

import android.widget.TextView
import app.voice.AudioPlayer
import app.log.Logger
import app.ui.cache.ViewCache
import com.wellara.gaia.imbizcomponent.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PlaybackObserver(val presenter: AudioMessagePresenter, val key: String) : Observer<Long> {
    override fun onComplete() {
        // After the final tick, which shows 0, the reset runs 300 ms later on the view's message
        // queue.
        presenter.view.findViewById<TextView>(R.id.tv_audio_duration)!!.postDelayed(ResetPlaybackRunnable(this), 300)
    }

    override fun onSubscribe(d: Disposable) {
        presenter.subscription = d
        ViewCache.itemCache.put(key, presenter.subscription!!)
    }

    override fun onNext(t: Long) {
        presenter.totalDuration = t
        Logger.error("KK", "onNext： ${(presenter.elapsed - presenter.totalDuration).toInt()}")
        // Position is the full duration minus the seconds left: elapsed 5 and tick value 3 give 2.
        presenter.view.setPbPos((presenter.elapsed - presenter.totalDuration).toInt())
        presenter.view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = AudioPlayer.formatDuration(presenter.totalDuration.toString())
    }

    override fun onError(e: Throwable) {

    }
}
