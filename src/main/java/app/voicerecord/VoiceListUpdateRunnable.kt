/*
 * Applies a fetched voice list to the record screen. It shows either the empty view or the tip,
 * depending on whether the card list is empty, then takes the old items out of the adapter and
 * redraws it.
 */
package app.voicerecord

import android.view.View
import android.widget.TextView
import com.wellara.gaia.repository.source.api.GetChatVoiceList
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import voicerecord.chart.model.ChartVoiceModel as ChartVoiceItemModel

class VoiceListUpdateRunnable(
    private val voiceList: GetChatVoiceList,
    private val sourceData: MutableList<ChartVoiceItemModel>,
    private val result: List<ChartVoiceItemModel>?,
    private val activity: GSUserVoiceRecordActivity
) : Runnable {
    override fun run() {

        // A null cardList makes this compare null with 0, which is false. That case takes the else
        // branch and shows the tip as if the list were not empty.
        if (voiceList.cardList?.size == 0) {
            GSUserVoiceRecordActivity.getEmptyView(activity).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_tip)!!.visibility = View.GONE
        } else {
            GSUserVoiceRecordActivity.getEmptyView(activity).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_tip)!!.visibility = View.VISIBLE
        }

        // The items that sourceData held before are removed from the adapter's list, and result is
        // then added to sourceData.
        GSUserVoiceRecordActivity.getAdapter(activity).items.removeAll(sourceData)
        // A null result (no cardList) adds nothing.
        sourceData.addAll(result ?: emptyList())

        GSUserVoiceRecordActivity.getAdapter(activity).notifyDataSetChanged()
    }
}
