/*
 * Redraws the voice record list whenever the observed voice list changes. The new list is not
 * applied; only notifyDataSetChanged is called on the activity's adapter.
 */
package app.voicerecord

import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import voicerecord.chart.model.ChartVoiceModel as ChartVoiceItemModel
import androidx.lifecycle.Observer

/**
 * <p> 语音数据的接受者 </p>
 */
class VoiceListObserver(private val activity: GSUserVoiceRecordActivity) : Observer<List<ChartVoiceItemModel>> {

    override fun onChanged(t: List<ChartVoiceItemModel>?) {
        refreshList(t)
    }

    fun refreshList(t: List<ChartVoiceItemModel>?) {
        val adapter = GSUserVoiceRecordActivity.getAdapter(activity)
        adapter.notifyDataSetChanged()
    }
}
