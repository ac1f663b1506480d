/*
 * Binds a received voice message to its list row and runs its playback countdown. onBind fills the
 * portrait and duration text, sizes the progress bar, caches the row under its key and wires the
 * portrait and audio-area clicks. setData fetches the voice file when only a URL is known.
 * startCountdown sends one tick per second on the main thread to AudioProgressObserver, which
 * updates the playing, totalDuration and currentPosition fields that AudioResetTask clears when
 * the count ends.
 */
package app.dalmelia.audio.presenter

import android.os.Environment
import android.widget.RelativeLayout
import android.widget.TextView
import app.voice.AudioPlayer
import app.voice.AudioRecorder
import app.chat.audio.AudioChatItem
import app.download.Downloader
import app.log.Logger
import app.recycler.presenter.Presenter
import app.ui.cache.ViewCache
import app.user.click.ClickObservables
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemOtherAudioModelView
import com.wellara.gaia.widget.commonui.SGPortraitView
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

class AudioMessagePresenter2(view: ItemOtherAudioModelView) : Presenter<ItemOtherAudioModelView, AudioChatItem>(view) {
    /**
     * Shared with AudioProgressObserver and AudioResetTask, which sets it back to false after a
     * countdown.
     */
    var playing = false
    var totalDuration: Long = 0
    /**
     * The progress bar is set to totalDuration minus this value; AudioResetTask puts it back to 0.
     */
    var currentPosition: Long = 0
    /**
     * Set by AudioProgressObserver when it subscribes, so the running countdown can be disposed.
     */
    var disposable: Disposable? = null

    override fun onBind(data: AudioChatItem) {
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.load(data.userMModel?.portrait, data.userMModel?.gender)
        Logger.debugAlias("KK", "别人发送消息：时长：" + data?.duration + " + 地址:" + data?.audioUrl)
        view.findViewById<TextView>(R.id.tv_audio_duration)!!.text = AudioPlayer.formatDuration(data?.duration)
        bindClicks.add(ClickObservables.clicks(view.findViewById<SGPortraitView>(R.id.portraitView)!!).subscribe(ActivityOpenConsumerB<Unit>(this, data)))
        // A null duration counts as "0", so the bar gets 0; a duration that is not a whole number
        // throws here.
        view.initPb((data?.duration ?: "0").toInt())
        val duration: String = data?.duration ?: "0"
        // Tag and cache key hold "duration,id", for example "12,345", so the view can be found by
        // both parts.
        val key = "$duration,${data?.id}"
        view.tag = key
        ViewCache.viewCache.put(key, view)

        view.findViewById<RelativeLayout>(R.id.ll_audio)!!.setTag(data?.duration)

        bindClicks.add(ClickObservables.clicks(view.findViewById<RelativeLayout>(R.id.ll_audio)!!).subscribe(AudioToggleConsumerB<Unit>(this, Ref.ObjectRef<String>().apply { element = key }, data)))
    }


    /**
     * The item whose voice is played: a voice not yet on this device is downloaded once, so it can
     * be played from the file when there is no network.
     */
    fun setData(data: AudioChatItem) {
        if (data.audioFile.isNullOrEmpty() && !data.audioUrl.isNullOrEmpty()) {
            downloadAudio(data)
        }
    }

    //加载音频。
    private fun downloadAudio(data: AudioChatItem) {
        // Both constructor arguments are the audio URL; the ObjectRef holds the same param object
        // that gets its folder and file name below and that the callback receives.
        val param = Ref.ObjectRef<ReqDonwloadParam>().apply { element = ReqDonwloadParam(data.audioUrl, data.audioUrl) }
        param.element.folder = Environment.getExternalStorageDirectory().toString() + "/recorder_audios"
        param.element.fileName = AudioRecorder.getInstance(param.element.folder).randomFileName()

        Downloader.download(AudioDownloadCallback(data, param), param.element)
    }

    //每秒计时一次，共 nums + 1 次
    fun startCountdown(s: String) {
        // Throws NumberFormatException if s is not a whole number.
        val nums = s.toInt()

        // The interval has no initial delay, so for s = "5", take(6) emits at 0 through 5 seconds
        // and completes at the fifth second; each tick passes through the mapper before reaching
        // the observer.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(nums + 1L)
                .map(RemainingTimeMapperB<Long, Long>(nums))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AudioProgressObserver(this, s))
    }


}
