package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import io.reactivex.rxjava3.functions.Consumer as g_2
import kotlin.Unit as sa

/**
 * Whatever value is emitted is ignored; each emission only starts matching on the activity.
 */
class MatchStartConsumer<T>(val activity: GetOrderMaleActivity) : g_2<sa> {

    override fun accept(t: sa) {
        activity.startMatching()
    }
}
