/*
 * Ignores the end of URL playback. The countdown's completion resets the item instead.
 */
package app.dalmelia.audio.presenter

import android.media.MediaPlayer

object SilentCompletionListenerB : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {}
}
