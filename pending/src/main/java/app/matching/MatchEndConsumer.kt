package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import j.b.m.g.g_2
import l.sa

/**
 * Whatever value is emitted is ignored; each emission only ends matching on the activity.
 */
class MatchEndConsumer<T>(val activity: GetOrderMaleActivity) : g_2<sa> {

    override fun accept(t: sa?) {
        activity.endMatching()
    }
}
