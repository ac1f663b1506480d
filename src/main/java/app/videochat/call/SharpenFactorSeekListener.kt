/*
 * Handles the sharpen slider; fromUser is ignored, so a progress set in code is saved and applied
 * just like a drag.
 */
package app.videochat.call

import android.widget.SeekBar
import android.widget.TextView
import app.base.util.SpStorage
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.VideoChatPreviewActivity

/**
 * The sharpenFactor slider: each change is kept (SharedPreferences sharpenFactorKey), shown in tv_count and sent to
 * the engine's beauty settings.
 */
class SharpenFactorSeekListener(private val activity: VideoChatPreviewActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress is used unscaled, from 0 to the bar's max.
        activity.sharpenFactor = progress
        SpStorage.common.put(SpStorage.KEYS.sharpenFactorKey, value = progress)
        // tv_count is the counter the other sliders also write; !! throws when the view is absent.
        activity.findViewById<TextView>(R.id.tv_count)!!.text = progress.toString()
        activity.updateZegoBeautifyOption()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
