/*
 * RxJava 3 consumer that calls the activity's startMatching once for every Unit event it receives.
 */
package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import io.reactivex.rxjava3.functions.Consumer

class MatchStartConsumer<T>(val activity: GetOrderMaleActivity) : Consumer<Unit> {

    override fun accept(t: Unit) {
        activity.startMatching()
    }
}
