package app.dalmelia.audio.presenter

import android.os.Environment
import android.widget.RelativeLayout
import android.widget.TextView
import app.audio.AudioPlayer
import app.audio.AudioRecorder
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
import j.b.A
import j.b.c.b_2
import java.util.concurrent.TimeUnit

class AudioMessagePresenter2(view: ItemOtherAudioModelView) : Presenter<ItemOtherAudioModelView, AudioChatItem>(view) {
    var playing = false
    var totalDuration: Long = 0
    var currentPosition: Long = 0
    var disposable: b_2? = null

    override fun onBind(data: AudioChatItem) {
        view.findViewById<SGPortraitView>(R.id.portraitView).setPortraitImageUrl(data.userMModel?.portrait, data.userMModel?.gender)
        // The safe calls on data are redundant for a non-null parameter but keep the log from
        // failing on a null field.
        Logger.debugAlias("KK", "别人发送消息：时长：" + data?.duration + " + 地址:" + data?.audioUrl)
        view.findViewById<TextView>(R.id.tv_audio_duration).text = AudioPlayer.formatTime(data?.duration)
        ClickObservables.clicks(view.findViewById<SGPortraitView>(R.id.portraitView)).j(AudioPortraitClickConsumer(this, data))
        // A null duration counts as zero; a non-numeric string makes toInt throw and stops the
        // bind.
        view.initPb((data?.duration ?: "0").toInt())
        val duration: String = data?.duration ?: "0"
        // Tag holds "duration,id", for example "12,345", so the view can be found by both parts.
        view.tag = "$duration,${data?.id}"
        // Keyed by duration alone, so a later item with the same duration overwrites this entry.
        ViewCache.viewCache.put(duration, view)

        view.findViewById<RelativeLayout>(R.id.ll_audio).setTag(data?.duration)

        ClickObservables.clicks(view.findViewById<RelativeLayout>(R.id.ll_audio)).j(AudioToggleConsumerB(this, duration, data))
    }


    //加载音频。
    private fun downloadAudio(data: AudioChatItem) {
        val param = ReqDonwloadParam(data.audioUrl, data.audioUrl)
        param.folder = Environment.getExternalStorageDirectory().toString() + "/recorder_audios"
        param.fileName = AudioRecorder.getInstance(param.folder).generateFileName()

        Downloader.download(AudioDownloadCallback(data, param), param)
    }

    //每秒计时一次，共 nums + 1 次
    private fun startCountdown(s: String) {
        // Throws if the string is not a whole number.
        val nums = s.toInt()

        A.b(0, 1, TimeUnit.SECONDS)
                .f(nums + 1L)
                .v(RemainingTimeMapperB(nums))
                .a(j.b.a.b.b_2.a())
                .subscribe(AudioProgressObserver(this, s))
    }


}
