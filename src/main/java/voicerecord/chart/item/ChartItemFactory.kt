/*
 * Builds a VoiceItemViewHolder for each ChartVoiceItemView and wires its read and delete callbacks
 * back to the owning VoiceChartPresenter.
 */
package voicerecord.chart.item

import app.recycler.factory.PresenterFactory
import com.wellara.gaia.repository.source.api.ChatVoice
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.ChartVoiceItemView
import chat.voice.item.VoiceItemViewHolder

class ChartItemFactory(private val presenter: VoiceChartPresenter) :
        PresenterFactory<ChartVoiceItemView, VoiceItemViewHolder> {

    override fun createPresenter(view: ChartVoiceItemView): VoiceItemViewHolder {
        return VoiceItemViewHolder(view,
                itemReadCallback = { chatVoice: ChatVoice?, position: Int -> VoiceChartPresenter.callItemRead(presenter, chatVoice!!, position) },
                onDeleteAction = { chatVoice: ChatVoice?, position: Int -> presenter.deleteMsg(chatVoice!!, position) }
        )
    }
}
