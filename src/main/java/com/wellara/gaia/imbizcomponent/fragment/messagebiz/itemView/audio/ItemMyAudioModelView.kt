/*
 * Shows one of the user's own audio messages as a seek bar that ignores touches, a duration label
 * and a white play/pause icon. The caller sizes the bar with initPb or reset, moves it through
 * setPbPos and switches the icon with setPlay. Every child is reached through findCachedView,
 * which keeps found views in a map until clearViews empties it.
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
import app.log.Logger
import com.wellara.gaia.imbizcomponent.R
import java.util.HashMap

class ItemMyAudioModelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        fun inflate(viewGroup: ViewGroup): ItemMyAudioModelView =
                ViewInflater.inflate(viewGroup, R.layout.item_im_chat_audio_me_layout) as ItemMyAudioModelView
    }

    /**
     * Max is set to duration, so positions later passed to setPbPos must use the same unit as
     * duration.
     */
    fun initPb(duration: Int) {
        // the progress bar only displays playback, it takes no touches
        (findCachedView(R.id.pb_audio) as SeekBar).setOnTouchListener { _, _ -> true }
        (findCachedView(R.id.pb_audio) as SeekBar).isEnabled = false
        (findCachedView(R.id.pb_audio) as SeekBar).progress = 0
        (findCachedView(R.id.pb_audio) as SeekBar).max = duration
    }

    /**
     * Does the same bar setup as initPb, then writes the formatted duration into the label and
     * puts back the play icon, returning the item to its idle look.
     */
    fun reset(duration: Int) {
        Logger.errorAlias("KK", "复位:$duration")
        (findCachedView(R.id.pb_audio) as SeekBar).setOnTouchListener { _, _ -> true }
        (findCachedView(R.id.pb_audio) as SeekBar).isEnabled = false
        (findCachedView(R.id.pb_audio) as SeekBar).progress = 0
        (findCachedView(R.id.pb_audio) as SeekBar).max = duration
        (findCachedView(R.id.tv_audio_duration) as TextView).text =
                AudioPlayer.formatDuration(duration.toString())
        (findCachedView(R.id.iv_audio_state) as ImageView).setImageResource(R.drawable.ic_audio_play_white)
    }

    /**
     * SeekBar clamps progress to 0..max, so a position past the duration shows a full bar.
     */
    fun setPbPos(position: Int) {
        (findCachedView(R.id.pb_audio) as SeekBar).progress = position
    }

    fun setPlay(isPlaying: Boolean) {
        if(isPlaying){
            (findCachedView(R.id.iv_audio_state) as ImageView).setImageResource(R.drawable.ic_audio_pause_white)
        }else{
            (findCachedView(R.id.iv_audio_state) as ImageView).setImageResource(R.drawable.ic_audio_play_white)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use and caches by id; a null lookup result is stored but fails the
     * null check, so it is retried next call.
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
     * Needed when the children are replaced, or cached references keep pointing at the old views.
     */
    fun clearViews() {
        viewCache?.clear()
    }
}
