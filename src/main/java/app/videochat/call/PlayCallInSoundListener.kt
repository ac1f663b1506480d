/*
 * When SoundPool reports a load, plays the call-in sample in an endless loop at full volume. The
 * stream id is saved in SoundManager for stopCallIn.
 */
package app.videochat.call

import android.media.SoundPool

class PlayCallInSoundListener(private val callIn: Int) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(
        soundPool: SoundPool,
        sampleId: Int,
        status: Int
    ) {
        SoundManager.callInStreamId =
            soundPool.play(callIn, 1f, 1f, 1, -1, 1f)
    }
}
