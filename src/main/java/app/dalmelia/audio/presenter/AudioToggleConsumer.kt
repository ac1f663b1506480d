/*
 * Handles a click on an audio bubble. It resets every other cached audio view and disposes their
 * countdowns, then starts, resumes or pauses this item. With totalDuration at 0 it starts a fresh
 * countdown over the full duration and plays the local file when offline or the URL when online. A
 * nonzero totalDuration means an earlier pause: the countdown restarts from those seconds left and
 * the player resumes. Pausing disposes the countdown but keeps totalDuration, which the resume
 * path reads.
 */
package app.dalmelia.audio.presenter

import android.widget.LinearLayout
import app.voice.AudioPlayer
import app.base.network.NetworkUtils
import app.chat.audio.AudioChatMessage
import app.ui.cache.ViewCache
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemMyAudioModelView
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemOtherAudioModelView
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

class AudioToggleConsumer<T>(private val presenter: AudioMessagePresenter, private val keyRef: Ref.ObjectRef<String>, private val data: AudioChatMessage) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // 播放语音
        for (entry in ViewCache.viewCache) {
            // The key is the "duration,id" string set in onBind, so only this item's view is
            // skipped.
            if (entry.key == keyRef.element) continue
            val valueString = entry.key.split(",")
            val findViewById = entry.value
            if (findViewById is ItemMyAudioModelView) {
                // The seconds come from the key's part before the comma, so "12,345" resets to 12.
                findViewById.reset(valueString[0].toInt())
            } else if (findViewById is ItemOtherAudioModelView) {
                findViewById.reset(valueString[0].toInt())
            }
        }
        // Stops the countdowns, which are kept under their seconds; this item's own is started
        // again or stopped below.
        for (entry in ViewCache.itemCache) {
            if (entry.key == keyRef.element) continue
            val value = entry.value
            value.dispose()
        }
        val llAudio = presenter.view.findViewById<LinearLayout>(R.id.ll_audio)!!
        // This is reloaded on every click, so progress keeps counting against the full duration.
        // For example, duration 5 with 3 seconds left gives position 2.
        presenter.elapsed = (llAudio.tag as String?)?.toLong() ?: 0L
        if (!presenter.playing) {
            presenter.playing = true
            if (presenter.totalDuration != 0L) {
                presenter.startCountdown(presenter.totalDuration.toInt().toString())
                AudioPlayer.resume()
            } else {
                // The duration must be non-null on a fresh start, or the !! throws.
                presenter.startCountdown(data.duration!!)
                if (!NetworkUtils.isNetworkAvailable(presenter.context)) {
                    AudioPlayer.play(data.audioFile, SilentCompletionListener)
                } else {
                    AudioPlayer.play(data.audioUrl, SilentCompletionListenerB)
                }
            }
            presenter.view.setPlay(true)
        } else {
            presenter.playing = false
            presenter.view.setPlay(false)
            // totalDuration keeps the seconds left from the last tick, which sends the next click
            // down the resume branch.
            presenter.subscription?.dispose()
            AudioPlayer.pause()
        }
    }
}
