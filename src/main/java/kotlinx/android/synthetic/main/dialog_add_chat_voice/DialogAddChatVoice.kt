/*
 * Fragment extensions for the dialog_add_chat_voice views. All of them go through one private
 * helper that calls requireView, so they work only while the fragment has a view: before
 * onCreateView returns, or after onDestroyView, they throw IllegalStateException.
 */
package kotlinx.android.synthetic.main.dialog_add_chat_voice

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.opensource.svgaplayer.SVGAImageView
import com.wellara.gaia.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.RecordRelativeLayout

/** Views of layout dialog_add_chat_voice, looked up in a fragment's view. */
private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.tv_chatvoice_hint_one: TextView get() = v(R.id.tv_chatvoice_hint_one)
val Fragment.tv_chatvoice_hint_two: TextView get() = v(R.id.tv_chatvoice_hint_two)
/**
 * Typed as the app's RecordRelativeLayout; the layout's view must be of that type, or the access
 * throws ClassCastException.
 */
val Fragment.rl_record_layout: RecordRelativeLayout get() = v(R.id.rl_record_layout)
val Fragment.rl_record_reset: RelativeLayout get() = v(R.id.rl_record_reset)
val Fragment.rl_record_reset_iv: ImageView get() = v(R.id.rl_record_reset_iv)
val Fragment.rl_iv_finish: ImageView get() = v(R.id.rl_iv_finish)
val Fragment.rl_finish: RelativeLayout get() = v(R.id.rl_finish)
val Fragment.rl_record: RelativeLayout get() = v(R.id.rl_record)
val Fragment.iv_add_chat_voice_close: ImageView get() = v(R.id.iv_add_chat_voice_close)
val Fragment.tv_refresh: TextView get() = v(R.id.tv_refresh)
val Fragment.tv_record_hint: TextView get() = v(R.id.tv_record_hint)
val Fragment.tv_time: TextView get() = v(R.id.tv_time)
/**
 * The SVGA animation view, a separate view from the plain iv_record image.
 */
val Fragment.ivg_record: SVGAImageView get() = v(R.id.ivg_record)
val Fragment.iv_record: ImageView get() = v(R.id.iv_record)
val Fragment.tv_chat_voice_record: TextView get() = v(R.id.tv_chat_voice_record)
