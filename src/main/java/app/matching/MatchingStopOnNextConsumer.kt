/*
 * Same action as the error variant: each Unit received calls the activity's stopMatch.
 */
package app.matching

import com.wellara.gaia.videochat.match.GSMatchingActivity
import io.reactivex.rxjava3.functions.Consumer

class MatchingStopOnNextConsumer(private val activity: GSMatchingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.stopMatch()
    }
}
