/*
 * Ignores the end of URL playback started by AudioToggleConsumerB.
 */
package app.dalmelia.audio.presenter

import android.media.MediaPlayer

object SilentCompletionListenerD : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {}
}
