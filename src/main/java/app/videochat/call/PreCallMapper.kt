/*
 * Turns a pre-call request into the repository's startCall LiveData. Its call-user result is the
 * one CallUserStatusConsumer observes on the outgoing-call screen.
 */
package app.videochat.call

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.videochat.chat.model.RqPreCallParams
import com.wellara.gaia.videochat.chat.model.RspCallUserEntity

class PreCallMapper(private val viewModel: CallViewModel) : Function<RqPreCallParams, LiveData<ApiResult<RspCallUserEntity>>> {
    override fun apply(input: RqPreCallParams): LiveData<ApiResult<RspCallUserEntity>> {
        return viewModel.repository.startCall(
                input
        )
    }
}
