/*
 * Binds one voice chat item to its view and holds its playback state: whether it is playing, the
 * seconds left and the countdown subscription. Binding reads the cached local file path for the
 * voice URL, registers the view in the shared registry, attaches the tap and long-press listeners
 * and sets the audit label. The click listener drives playback through startAnimationAndTimer and
 * resetAnimation, and the countdown observer writes duration and playing back as the timer runs.
 * downloadVoice hands a new file path back through the download callback.
 */
package chat.voice.item

import android.graphics.drawable.AnimationDrawable
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.repository.source.api.ChatVoice
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.ChartVoiceItemView
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import app.base.util.FileUtils2
import app.recycler.presenter.Presenter
import app.voice.AudioPlayer
import app.voice.AudioRecorder
import app.voice.PlayStateRegistry
import app.download.Downloader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import voicerecord.chart.model.ChartVoiceModel
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

class VoiceItemViewHolder(
    view: ChartVoiceItemView,
    var itemReadCallback: (ChatVoice?, Int) -> Unit,
    val onDeleteAction: (ChatVoice?, Int) -> Unit
) : Presenter<ChartVoiceItemView, ChartVoiceModel>(view) {

    var playing = false
    /**
     * Seconds left in an interrupted countdown; zero means the next play starts over.
     */
    var duration = 0L
    var disposable: Disposable? = null
    lateinit var filePath: String

    override fun onBind(data: ChartVoiceModel) {
        // The URL is the same cache key that the download callback writes, and the empty default
        // marks that no local file exists.
        filePath = FileUtils2.get(context, data.voice!!.url, "") as String
        view.setOnLongClickListener(VoiceLongClickListener(this, data))
        // The tag holds the voice id, which the click listener compares to skip rebinding this
        // view.
        view.tag = data.voice!!.id
        PlayStateRegistry.playViews[view] = data
        view.setOnClickListener(VoiceClickListener(this, data))
        view.retView(data)
        // Status 1 gets the first audit label, and every other status gets the second.
        if (data.voice!!.status == 1) {
            view.findViewById<TextView>(R.id.tv_chat_voice_audit)!!.text = "审核中"
        } else {
            view.findViewById<TextView>(R.id.tv_chat_voice_audit)!!.text = "成功"
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Unbinding a playing item pauses the shared player and clears the flag.
        if (playing) {
            playing = false
            AudioPlayer.pause()
        }
    }

    fun resetAnimation() {
        (view.findViewById<ImageView>(R.id.iv_audio_state)!!.drawable as AnimationDrawable).apply {
            // After stopping, frame 0 is shown as the idle image.
            selectDrawable(0)
            stop()
        }
    }

    fun startAnimationAndTimer(audioDuration: Int, key: Long, totalDuration: Int) {
        (view.findViewById<ImageView>(R.id.iv_audio_state)!!.drawable as AnimationDrawable).start()
        // ticks once a second, counting down from audioDuration to 0
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(audioDuration + 1L)
            .map(CountdownMapper(audioDuration))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountdownObserver(this, totalDuration, key))
    }

    fun downloadVoice(voice: ChatVoice?) {
        val downloadParam = ReqDonwloadParam(voice?.url, voice?.url)
        // Each download goes to a new random folder under external storage.
        val filePath = Environment.getExternalStorageDirectory().toString() + "/" + UUID.randomUUID().toString()
        downloadParam.folder = filePath
        downloadParam.fileName = AudioRecorder.getInstance(filePath).randomFileName()
        // The callback receives the full file path inside that folder and stores it on success.
        val downLoadCallback = VoiceDownloadCallback(this, voice, downloadParam, File(filePath, downloadParam.fileName).path)
        Downloader.download(downLoadCallback, downloadParam)
    }
}
