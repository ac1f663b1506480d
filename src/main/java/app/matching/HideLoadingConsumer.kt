package app.matching

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Sets the dialog's loading flag back to false when its source emits.
 */
class HideLoadingConsumer(private val fragment: RechargeDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        fragment.loading = false
    }
}
