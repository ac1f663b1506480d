package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import io.reactivex.rxjava3.functions.Consumer as g_2
import kotlin.Unit as sa

/**
 * Whatever value is emitted is ignored; each emission only ends matching on the activity.
 */
class MatchEndConsumer<T>(val activity: GetOrderMaleActivity) : g_2<sa> {

    override fun accept(t: sa) {
        activity.endMatching()
    }
}
