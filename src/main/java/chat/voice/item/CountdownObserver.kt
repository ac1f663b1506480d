/*
 * Shows one voice item's countdown in its duration label and stores its subscription in the shared
 * registry under the item's key, so that other taps can cancel it. On completion, it clears the
 * holder's remaining time and playing flag, restores the full duration text and stops the
 * animation.
 */
package chat.voice.item

import android.widget.TextView
import com.wellara.gaia.rmusercomponent.R
import app.voice.PlayStateRegistry
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CountdownObserver(
    private val viewHolder: VoiceItemViewHolder,
    private val duration: Int,
    private val key: Long
) : Observer<Long> {

    override fun onComplete() {
        // A remaining time of zero makes the next tap start from the beginning instead of
        // resuming.
        viewHolder.duration = 0
        viewHolder.playing = false
        viewHolder.view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = duration.toString() + "s"
        viewHolder.resetAnimation()
    }

    override fun onSubscribe(d: Disposable) {
        PlayStateRegistry.disposables[key] = d
    }

    override fun onNext(t: Long) {
        showRemaining(t)
    }

    override fun onError(e: Throwable) {
        // ignored
    }

    fun showRemaining(t: Long) {
        viewHolder.duration = t
        viewHolder.view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = t.toString() + "s"
    }
}
