/*
 * Plays and stops two looping sounds on one shared SoundPool. Each play call loads an asset and
 * installs a listener that starts playback once loading completes. The listener saves the stream
 * id that the matching stop call uses.
 */
package app.videochat.call

import android.content.Context
import android.media.SoundPool

object SoundManager {
    var getOrderStreamId = 0
    var callInStreamId = 0
    private val soundPool = SoundPool.Builder().build()
    fun playGetOrder(context: Context) {
        val getOrder =
                soundPool.load(context.assets.openFd("getorder.mp3"), 1)
        soundPool.setOnLoadCompleteListener(PlayGetOrderSoundListener(getOrder))
    }

    fun playCallIn(context: Context) {
        val callIn =
                soundPool.load(context.assets.openFd("call_in.mp3"), 1)
        // The pool has a single load-complete listener slot, so this replaces the one set by
        // playGetOrder, and the reverse is also true.
        soundPool.setOnLoadCompleteListener(PlayCallInSoundListener(callIn))
    }

    fun stopGetOrder() {
        soundPool.stop(getOrderStreamId)
    }

    fun stopCallIn() {
        soundPool.stop(callInStreamId)
    }
}
