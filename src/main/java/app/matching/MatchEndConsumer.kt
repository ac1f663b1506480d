/*
 * RxJava 3 consumer that calls the activity's endMatching once for every Unit event it receives.
 */
package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import io.reactivex.rxjava3.functions.Consumer

class MatchEndConsumer<T>(val activity: GetOrderMaleActivity) : Consumer<Unit> {

    override fun accept(t: Unit) {
        activity.endMatching()
    }
}
