/*
 * A list adapter for voice chart items. onInit registers ChartVoiceModel with a view creator and
 * the item factory, which send read and delete taps back here. A delete first checks the network,
 * then passes the voice and its position to the hosting activity, and removeItem drops the row and
 * refreshes the whole list. downloadVoice puts its parameters in a shared ref, which the callback
 * reads on success to set the voice's local path.
 */
package voicerecord.chart.item

import android.content.Context
import android.os.Environment
import app.base.network.NetworkUtils
import app.download.Downloader
import app.recycler.ListAdapter
import app.toast.ToastHelper
import com.wellara.gaia.repository.source.api.ChatVoice
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.ChartVoiceItemView
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import kotlin.jvm.internal.Ref
import voicerecord.chart.model.ChartVoiceModel
import app.voice.AudioRecorder

class VoiceChartPresenter(
    activity: Context
) : ListAdapter<ChartVoiceModel>() {

    var enabled = false

    var context: Context = activity

    override fun onInit() {
        super.onInit()
        register(ChartVoiceModel::class.java, ChartViewCreator {
            ChartVoiceItemView.inflate(it)
        }, ChartItemFactory(this))
    }

    fun removeItem(position: Int) {
        // Positions at or past the end of the list are ignored, so nothing changes.
        if (position < items.size) {
            items.removeAt(position)
            // The list is shrunk first so notifyDataSetChanged sees the new size.
            notifyDataSetChanged()
        }
    }

    fun deleteMsg(item: ChatVoice, position: Int) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            (context as GSUserVoiceRecordActivity).chatVoiceDel(item, position)
        } else {
            // With no network, only a toast is shown and the item stays in the list.
            ToastHelper.showMessage("无网络")
        }
    }

    private fun downloadVoice(voice: ChatVoice) {
        // The ref is shared with VoiceDownloadCallback, which reads the folder and file name set
        // below.
        val params = Ref.ObjectRef<ReqDonwloadParam>().apply {
            element = ReqDonwloadParam(voice.url, voice.url)
        }
        val dir = Environment.getExternalStorageDirectory().toString() + "/recorder_audios"
        params.element!!.folder = dir
        params.element!!.fileName =
                AudioRecorder.getInstance(dir).randomFileName()
        Downloader.download(VoiceDownloadCallback(voice, params), params.element!!)
    }

    companion object {

        // Lets the item factory reach the private itemRead.
        fun callItemRead(
            presenter: VoiceChartPresenter,
            item: ChatVoice,
            position: Int
        ) {
            presenter.itemRead(item, position)
        }
    }

    private fun itemRead(item: ChatVoice, position: Int) {
    }
}
