/*
 * Opens a bottom delete dialog on long press. Confirming passes the item's voice and adapter
 * position to the holder's delete action, and nothing happens if the voice is null.
 */
package chat.voice.item

import android.view.View
import app.voice.BottomDelDialog
import voicerecord.chart.model.ChartVoiceModel
import com.wellara.gaia.rmusercomponent.R

class VoiceLongClickListener(
    private val viewHolder: VoiceItemViewHolder,
    private val data: ChartVoiceModel
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        BottomDelDialog.show(viewHolder.context, {
            data.voice?.let { v ->
                viewHolder.onDeleteAction(v, viewHolder.position)
            }
        }, "删除", viewHolder.context.resources.getColor(R.color.color_EF4A3F))
        // Returning true consumes the long press, so the tap listener does not also fire.
        return true
    }
}
