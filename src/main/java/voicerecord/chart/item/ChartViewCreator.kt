/*
 * Turns a lambda into a ViewFactory, so the presenter can say how item views are inflated from a
 * parent ViewGroup.
 */
package voicerecord.chart.item

import android.view.View
import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.ChartVoiceItemView

class ChartViewCreator(private val creator: (ViewGroup) -> ChartVoiceItemView) : ViewFactory<ChartVoiceItemView> {

    override fun createView(parent: ViewGroup): ChartVoiceItemView {
        return creator(parent)
    }
}
