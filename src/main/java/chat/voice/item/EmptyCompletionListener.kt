/*
 * A completion listener that does nothing when playback finishes.
 */
package chat.voice.item

import android.media.MediaPlayer

object EmptyCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {}
}
