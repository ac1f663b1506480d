package app.voicerecord

import android.view.View
import android.widget.TextView
import com.wellara.gaia.repository.source.api.GetChatVoiceList
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.GSUserVoiceRecordActivity
import com.wellara.gaia.rmusercomponent.view.voicerecord.model.ChartVoiceItemModel
import kotlin.jvm.internal.Ref

class VoiceListUpdateRunnable(
    private val voiceList: GetChatVoiceList,
    private val sourceData: MutableList<ChartVoiceItemModel>,
    private val resultRef: Ref.ObjectRef<*>,
    private val task: GetChatVoicesTask
) : Runnable {
    override fun run() {

        // A null cardList is not treated as empty, so it falls to the else branch and shows the
        // list.
        if (voiceList.cardList?.size == 0) {
            GSUserVoiceRecordActivity.getEmptyView(task.activity).visibility = View.VISIBLE
            task.activity.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        } else {
            GSUserVoiceRecordActivity.getEmptyView(task.activity).visibility = View.GONE
            task.activity.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        }

        // Drops the old items from the adapter before sourceData takes the new results.
        GSUserVoiceRecordActivity.getAdapter(task.activity).items.removeAll(sourceData)
        // Unchecked cast. resultRef must hold a collection of ChartVoiceItemModel, or this throws.
        sourceData.addAll(resultRef.element as Collection<ChartVoiceItemModel>)

        GSUserVoiceRecordActivity.getAdapter(task.activity).refresh()
    }
}
