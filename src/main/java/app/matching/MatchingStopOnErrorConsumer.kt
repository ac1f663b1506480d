/*
 * On each Unit, stops matching in GSMatchingActivity by calling stopMatch.
 */
package app.matching

import com.wellara.gaia.videochat.match.GSMatchingActivity
import io.reactivex.rxjava3.functions.Consumer

class MatchingStopOnErrorConsumer(private val activity: GSMatchingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.stopMatch()
    }
}
