/*
 * Binds an audio message to its item view: avatar, duration text, progress bar, send status, and
 * clicks for opening the chat and toggling playback. Each bound view goes into ViewCache under a
 * "duration,id" key, so a toggle on one item can reset all the others. Playback state lives in
 * three fields that AudioToggleConsumer, PlaybackObserver and ResetPlaybackRunnable also read and
 * write: playing, totalDuration (seconds left in the running countdown) and elapsed (the message's
 * full duration). startCountdown drives the view once per second. A pause disposes the countdown
 * but keeps totalDuration, so the next toggle resumes from that point.
 */
package app.dalmelia.audio.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.audio.AudioChatMessage
import app.log.Logger
import app.recycler.presenter.Presenter
import app.ui.cache.ViewCache
import app.user.click.ClickObservables
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemMyAudioModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.wellara.gaia.widget.commonui.SGPortraitView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class AudioMessagePresenter(view: ItemMyAudioModelView, val onResend: (file: String, lid: Long) -> Unit) : Presenter<ItemMyAudioModelView, AudioChatMessage>(view) {
    // 是否播放中
    var playing = false
    // 剩余秒数
    var totalDuration = 0L
    // 语音总时长（秒）
    var elapsed = 0L

    /**
     * The running countdown's handle. PlaybackObserver.onSubscribe sets it, and
     * AudioToggleConsumer disposes it on pause.
     */
    var subscription: Disposable? = null

    override fun onBind(data: AudioChatMessage) {
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.load(data.userMModel?.portrait, data.userMModel?.gender)
        Logger.error("KK", "时长:${data.duration} + 地址：${data.audioUrl} + 文件地址:${data.audioFile}")
        view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = app.voice.AudioPlayer.formatDuration(data.duration)

        view.findViewById<SGPortraitView>(R.id.portraitView)!!.let {
            bindClicks.add(ClickObservables.clicks(it).subscribe(ActivityOpenConsumer<Unit>(this, data)))
        }

        // A null duration is passed as 0.
        view.initPb((data.duration ?: "0").toInt())

        // Held in a Ref, which AudioToggleConsumer reads at click time to skip this item's own
        // cache entries.
        val key = Ref.ObjectRef<String>()
        // The key, also the view tag, joins duration and id with a comma.
        key.element = "${data.duration ?: "0"},${data.id}"
        view.tag = key.element
        // For duration "12" and id 345 the key is "12,345". Other items' toggles later split it
        // and reset this view to 12 seconds.
        ViewCache.viewCache.put(key.element, view)
        // AudioToggleConsumer reads this raw duration string back into elapsed on every click, so
        // progress is measured against the full length.
        view.findViewById<LinearLayout>(R.id.ll_audio)!!.tag = data.duration


        view.findViewById<LinearLayout>(R.id.ll_audio)!!.let {
            bindClicks.add(ClickObservables.clicks(it).subscribe(AudioToggleConsumer<Unit>(this, key, data)))
        }
        updateSendStatus(data)
    }

    /**
     * The default listener does nothing. updateSendStatus adds or removes whatever listener this
     * field holds at that moment.
     */
    var attachStateChangeListener: View.OnAttachStateChangeListener = EmptyAttachListener()

    private fun updateSendStatus(data: AudioChatMessage) {
        // 0 hides the status, 1 hides it, clears the resend listener and attaches the listener while
        // sending, and any other value shows the error view with resend.
        when (data.status) {
            0 -> {
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.INVISIBLE
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
            }
            1 -> {
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.INVISIBLE
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.errorView.setOnClickListener(null)
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.addOnAttachStateChangeListener(attachStateChangeListener)
            }
            else -> {
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.VISIBLE
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.setError()
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.errorView.setOnClickListener(ResendClickListener(this, data))
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
            }
        }
    }

    /**
     * Only the first payload is checked. Any other value leaves only the base handling.
     */
    override fun onBindPayloads(data: AudioChatMessage, payloads: MutableList<Any>) {
        super.onBindPayloads(data, payloads)
        if(payloads[0] == "payload_send_status"){
            updateSendStatus(data)
        }
    }

    /**
     * For "5", the interval emits 0 to 5 (take 6) and the mapper turns these into 5, 4, 3, 2, 1, 0
     * before completing. Passing the seconds left instead of the full duration resumes partway.
     */
    fun startCountdown(rightTime: String) {
        val time = rightTime.toInt()
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time.toLong() + 1)
            .map(RemainingTimeMapper<Long, Long>(time))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaybackObserver(this, rightTime))
    }
}
