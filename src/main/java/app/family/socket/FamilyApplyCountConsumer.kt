package app.family.socket

import com.wellara.gaia.repository.source.socket.FamilyApplyCount
import io.reactivex.functions.Consumer

/** Publishes the parsed count on the socket's subject. */
class FamilyApplyCountConsumer(private val socket: FamilySocket) : Consumer<FamilyApplyCount> {
    override fun accept(count: FamilyApplyCount) {
        // Emits only the count; the subject replays the latest value to new subscribers.
        socket.applicationCountSubject.onNext(count.apply_cnt)
    }
}
