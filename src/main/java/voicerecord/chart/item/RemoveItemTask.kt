/*
 * A Runnable that tells the presenter the item at a stored position was removed.
 */
package voicerecord.chart.item

class RemoveItemTask(private val presenter: VoiceChartPresenter, private val position: Int) : Runnable {

    override fun run() {
        presenter.notifyItemRemoved(position)
    }
}
