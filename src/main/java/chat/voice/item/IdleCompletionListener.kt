/*
 * A completion listener that does nothing when playback finishes.
 */
package chat.voice.item

import android.media.MediaPlayer

object IdleCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
    }
}
