/*
 * Process-wide registry that maps voice item views to their models and Long ids to pending
 * subscriptions. releaseAll disposes the subscriptions and stops the animations but keeps the
 * entries. clear empties both maps without disposing anything, so releaseAll has to be called
 * first.
 */
package app.voice

import android.graphics.drawable.AnimationDrawable
import android.util.ArrayMap
import android.widget.ImageView
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.ChartVoiceItemView
import io.reactivex.disposables.Disposable
import voicerecord.chart.model.ChartVoiceModel

object PlayStateRegistry {

    var playViews: MutableMap<ChartVoiceItemView, ChartVoiceModel> = ArrayMap()
    var disposables: MutableMap<Long, Disposable> = ArrayMap()

    // Disposes the pending subscriptions and resets every playing animation to its first frame
    fun releaseAll() {
        disposables.forEach { (_, u) -> u.dispose() }
        playViews.forEach { (t, _) ->
            (t.findViewById<ImageView>(R.id.iv_audio_state) as ImageView).apply {
                (drawable as AnimationDrawable).apply {
                    selectDrawable(0)
                    stop()
                }
            }
        }
    }

    fun clear() {
        disposables.clear()
        playViews.clear()
    }
}
