/*
 * Shows an audio message from another sender with a touch-proof seek bar, a duration label and a
 * black play/pause icon. The caller prepares the bar with initPb or reset, moves its progress via
 * setPbPos and picks the icon through setPlay. All child access goes through findCachedView, which
 * stores found views in a map that clearViews empties.
 */
package com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.view.ext.ViewInflater
import app.voice.AudioPlayer
import com.wellara.gaia.imbizcomponent.R
import java.util.HashMap

class ItemOtherAudioModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        fun inflate(viewGroup: ViewGroup): ItemOtherAudioModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_audio_others_layout) as ItemOtherAudioModelView
    }

    /**
     * The bar's max becomes duration, so every later setPbPos value must be in the same unit.
     */
    fun initPb(duration: Int) {
        // the progress bar only displays playback, it takes no touches
        (findCachedView(R.id.pb_audio) as SeekBar).setOnTouchListener { _, _ -> true }
        (findCachedView(R.id.pb_audio) as SeekBar).isEnabled = false
        (findCachedView(R.id.pb_audio) as SeekBar).progress = 0
        (findCachedView(R.id.pb_audio) as SeekBar).max = duration
    }

    /**
     * Repeats the initPb setup, then also fills the label with the formatted duration and shows
     * the black play icon again.
     */
    fun reset(duration: Int) {
        (findCachedView(R.id.pb_audio) as SeekBar).setOnTouchListener { _, _ -> true }
        (findCachedView(R.id.pb_audio) as SeekBar).isEnabled = false
        (findCachedView(R.id.pb_audio) as SeekBar).progress = 0
        (findCachedView(R.id.pb_audio) as SeekBar).max = duration
        (findCachedView(R.id.tv_audio_duration) as TextView).text =
                AudioPlayer.formatDuration(duration.toString())
        (findCachedView(R.id.iv_audio_state) as ImageView).setImageResource(R.drawable.ic_audio_play_black)
    }

    /**
     * Values outside 0..max are clamped by SeekBar.
     */
    fun setPbPos(position: Int) {
        (findCachedView(R.id.pb_audio) as SeekBar).progress = position
    }

    fun setPlay(isPlaying: Boolean) {
        if(isPlaying){
            (findCachedView(R.id.iv_audio_state) as ImageView).setImageResource(R.drawable.ic_audio_pause_black)
        }else{
            (findCachedView(R.id.iv_audio_state) as ImageView).setImageResource(R.drawable.ic_audio_play_black)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created lazily; a lookup that found nothing is cached as null and searched again
     * on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Call when the children change, otherwise cached views stay stale.
     */
    fun clearViews() {
        viewCache?.clear()
    }
}
