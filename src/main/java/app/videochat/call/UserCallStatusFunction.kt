/*
 * RxJava 2 Function that turns a Long tick into a status-request Observable for one call.
 */
package app.videochat.call

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.videochat.chat.model.RqUserCallStatus
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns each poll tick into a status request for the call.
 */
class UserCallStatusFunction(
    private val repository: VideoChatRepository,
    private val callId: String
) : Function<Long, Observable<GSBaseResponse<RspUserCallStatus>>> {
    override fun apply(tick: Long): Observable<GSBaseResponse<RspUserCallStatus>> {
        // The tick is ignored: every tick makes a new request with the same callId in a freshly
        // built RqUserCallStatus.
        return repository.api.queryCallStatus(RqUserCallStatus(callId))
    }
}
