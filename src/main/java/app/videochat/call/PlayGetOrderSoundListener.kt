/*
 * On load completion, loops the get-order sample indefinitely at full volume. The returned stream
 * id is kept in SoundManager so stopGetOrder can halt it.
 */
package app.videochat.call

import android.media.SoundPool

class PlayGetOrderSoundListener(private val getorder: Int) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(
        soundPool: SoundPool,
        sampleId: Int,
        status: Int
    ) {
        SoundManager.getOrderStreamId =
            soundPool.play(getorder, 1f, 1f, 1, -1, 1f)
    }
}
