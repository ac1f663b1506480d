/*
 * On each Unit, sets the RechargeDialog's loading flag to true.
 */
package app.matching

import io.reactivex.rxjava3.functions.Consumer

class ShowLoadingConsumer(private val fragment: RechargeDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.loading = true
    }
}
