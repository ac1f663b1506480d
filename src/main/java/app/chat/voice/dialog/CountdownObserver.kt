/*
 * Drives the voice dialog's countdown display from an RxJava 2 observable of numbers. Each value
 * becomes the shown time and is stored as the dialog's recordEndTime. The subscription is handed
 * to the dialog so other code can dispose it. On completion, playback is marked inactive, the full
 * recordDuration is shown again and the record button gets its paused icon.
 */
package app.chat.voice.dialog

import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.rmusercomponent.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CountdownObserver(private val fragment: AddChatVoiceDialog) : Observer<Any> {

    override fun onComplete() {
        fragment.isRecordActive = false
        fragment.requireView().findViewById<TextView>(R.id.tv_time)!!.text = "${fragment.recordDuration}"
        fragment.requireView().findViewById<ImageView>(R.id.iv_record)!!.setImageResource(R.drawable.icon_add_chat_voice_mic_pause)
    }

    override fun onSubscribe(d: Disposable) {
        fragment.timerDisposable = d
    }

    override fun onNext(it: Any) {
        // Values arrive as Any, so any Number subtype is accepted and truncated to Long.
        updateTime((it as Number).toLong())
    }

    override fun onError(e: Throwable) {
    }

    fun updateTime(it: Long) {
        // ToggleRecordConsumer reads this value and restarts the countdown from it when it resumes
        // paused playback.
        fragment.recordEndTime = it
        fragment.requireView().findViewById<TextView>(R.id.tv_time)!!.text = "$it"
    }
}
