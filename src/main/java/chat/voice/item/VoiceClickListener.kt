/*
 * Toggles playback of one voice item on tap. It reports the item as read, rebinds every other
 * registered item view, and disposes every other countdown in the shared registry. If the item is
 * not playing, it either resumes the shared player with the seconds left or starts from the full
 * length. With no local file path, it streams the URL while a download runs. If the item is
 * playing, it stops the countdown and the animation and pauses the player.
 */
package chat.voice.item

import android.view.View
import app.voice.AudioPlayer
import app.voice.PlayStateRegistry
import voicerecord.chart.model.ChartVoiceModel

class VoiceClickListener(
    private val viewHolder: VoiceItemViewHolder,
    private val data: ChartVoiceModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        viewHolder.itemReadCallback(data.voice, viewHolder.position)

        val audioDuration = data.voice!!.time
        val key = data.voice!!.id

        // rebind every other item view so it leaves its playing state
        val map = PlayStateRegistry.playViews
        for ((k, v) in map) {
            if (k.tag != data.voice!!.id) {
                k.retView(v)
            }
        }
        // stop the countdowns of other items, keep this item's one
        val disposableMap = PlayStateRegistry.disposables
        for ((k, v) in disposableMap) {
            // This item's own subscription is kept on the holder so that the pause branch below
            // can dispose it.
            if (k == data.voice!!.id) {
                viewHolder.disposable = v
            } else {
                v.dispose()
            }
        }
        if (!viewHolder.playing) {
            viewHolder.playing = true
            // Resuming needs time left and the player's current path equal to this voice's URL.
            // For example, 12 seconds left on the same URL restarts the countdown at 12 and
            // resumes the player.
            if (viewHolder.duration != 0L && AudioPlayer.sCurrentPath == data.voice!!.url) {
                viewHolder.startAnimationAndTimer(viewHolder.duration.toInt(), key, audioDuration)
                AudioPlayer.resume()
            } else {
                viewHolder.startAnimationAndTimer(data.voice!!.time, key, audioDuration)
                // An empty path means no downloaded file is known, so the URL is played directly
                // while the download fills in the path.
                if (viewHolder.filePath.isEmpty()) {
                    viewHolder.downloadVoice(data.voice)
                    AudioPlayer.play(data.voice?.url, IdleCompletionListener)
                } else {
                    AudioPlayer.play(viewHolder.filePath, EmptyCompletionListener)
                }
            }
        } else {
            viewHolder.disposable?.dispose()
            viewHolder.resetAnimation()
            viewHolder.playing = false
            AudioPlayer.pause()
        }
    }
}
