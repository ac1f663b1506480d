/*
 * Performs the same toggle for an AudioChatItem bound by AudioMessagePresenter2. Other cached
 * views are reset and their countdowns disposed. The item is then handed to the presenter and its
 * full duration stored in totalDuration (0 when absent). A nonzero currentPosition selects the
 * resume branch. Otherwise a fresh countdown over the full duration starts, and the local file
 * plays offline or the URL online. Pausing disposes the presenter's disposable and pauses the
 * player.
 */
package app.dalmelia.audio.presenter

import app.voice.AudioPlayer
import app.base.network.NetworkUtils
import app.chat.audio.AudioChatItem
import app.ui.cache.ViewCache
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemMyAudioModelView
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemOtherAudioModelView
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

class AudioToggleConsumerB<T>(private val presenter: AudioMessagePresenter2, private val keyRef: Ref.ObjectRef<String>, private val data: AudioChatItem) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // 播放语音
        for (entry in ViewCache.viewCache) {
            if (entry.key == keyRef.element) continue
            val valueString = entry.key.split(",")
            val findViewById = entry.value
            if (findViewById is ItemMyAudioModelView) {
                // The part before the comma is parsed as seconds, so "12,345" resets to 12.
                findViewById.reset(valueString[0].toInt())
            } else if (findViewById is ItemOtherAudioModelView) {
                findViewById.reset(valueString[0].toInt())
            }
        }
        // Disposes the countdowns, which are kept under their seconds; this item's own is started
        // again or stopped below.
        for (entry in ViewCache.itemCache) {
            if (entry.key == keyRef.element) continue
            val value = entry.value
            value.dispose()
        }
        presenter.setData(data)
        presenter.totalDuration = data.duration?.toLong() ?: 0L
        if (!presenter.playing) {
            presenter.playing = true
            if (presenter.currentPosition != 0L) {
                presenter.startCountdown(presenter.currentPosition.toInt().toString())
                AudioPlayer.resume()
            } else {
                // The duration must be non-null on a fresh start, or the !! throws.
                presenter.startCountdown(data.duration!!)
                if (!NetworkUtils.isNetworkAvailable(presenter.context)) {
                    AudioPlayer.play(data.audioFile, SilentCompletionListenerC)
                } else {
                    AudioPlayer.play(data.audioUrl, SilentCompletionListenerD)
                }
            }
            presenter.view.setPlay(true)
        } else {
            presenter.playing = false
            presenter.view.setPlay(false)
            presenter.disposable?.dispose()
            AudioPlayer.pause()
        }
    }
}
