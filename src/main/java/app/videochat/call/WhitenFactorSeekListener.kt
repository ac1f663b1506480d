/*
 * Handles the whiten slider; changes made in code count too, because fromUser is never read.
 */
package app.videochat.call

import android.widget.SeekBar
import android.widget.TextView
import app.base.util.SpStorage
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.VideoChatPreviewActivity

/**
 * The whitenFactor slider: each change is kept (SharedPreferences whitenFactorKey), shown in tv_count and sent to
 * the engine's beauty settings.
 */
class WhitenFactorSeekListener(private val activity: VideoChatPreviewActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The unscaled progress, 0 to the bar's max, becomes the activity's whitenFactor.
        activity.whitenFactor = progress
        SpStorage.common.put(SpStorage.KEYS.whitenFactorKey, value = progress)
        // Writes to the tv_count shared with the other sliders; the !! throws if it is missing.
        activity.findViewById<TextView>(R.id.tv_count)!!.text = progress.toString()
        activity.updateZegoBeautifyOption()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
