/*
 * Lets through only actions whose exact runtime class has no registered processor.
 */
package app.mvi

import io.reactivex.functions.Predicate

class ActionFilter(private val builder: MviProcessor.ConnectionsBuilder) : Predicate<MviAction> {
    override fun test(action: MviAction): Boolean {
        return builder.isUnhandled(action)
    }
}
