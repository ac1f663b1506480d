/*
 * Completion listener that does nothing. A single shared instance serves playback that needs no
 * end-of-track handling.
 */
package app.chat.voice.dialog

import android.media.MediaPlayer

class NoopCompletionListener : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {

    }

    companion object {

        val instance: MediaPlayer.OnCompletionListener = NoopCompletionListener()
    }

}
