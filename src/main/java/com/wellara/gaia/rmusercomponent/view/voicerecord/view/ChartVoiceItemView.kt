/*
 * Binds one voice-message row: the bubble width grows with the clip length, the label shows the
 * duration in seconds, and the playback icon's frame animation is reset to its first frame and
 * stopped. The companion inflate builds the row from its layout, and retView then binds a model to
 * it.
 */
package com.wellara.gaia.rmusercomponent.view.voicerecord.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.view.ext.ViewInflater.inflate as inflateView
import com.wellara.gaia.rmusercomponent.R
import voicerecord.chart.model.ChartVoiceModel as ChartVoiceItemModel

class ChartVoiceItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun retView(data: ChartVoiceItemModel) {
        val voice = data.voice
        // The bubble grows by 34px for every second of the clip
        val baseWidth = voice?.time!! * 34
        val rlVoice = findViewById<RelativeLayout>(R.id.rl_voice)!!
        // For a 3-second clip the width is 220 + 3 * 34 = 322px; a null voice or time throws a
        // NullPointerException at the !! above.
        rlVoice.layoutParams.width = 220 + baseWidth
        val tvText = findViewById<TextView>(R.id.tv_audio_duration)!!
        tvText.text = voice!!.time.toString() + "s"
        val iv = findViewById<ImageView>(R.id.iv_audio_state)!!
        // The icon's drawable must be an AnimationDrawable; selecting frame 0 and stopping it
        // means a row that is bound again shows the idle frame.
        val anim = iv.drawable as AnimationDrawable
        anim.selectDrawable(0)
        anim.stop()
    }

    companion object {

        fun inflate(viewGroup: ViewGroup): ChartVoiceItemView {
            return inflateView(viewGroup, R.layout.item_chat_voice) as ChartVoiceItemView
        }
    }
}
