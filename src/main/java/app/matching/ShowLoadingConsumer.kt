package app.matching

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Sets the dialog's loading flag to true when its source emits.
 */
class ShowLoadingConsumer(private val fragment: RechargeDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        fragment.loading = true
    }
}
