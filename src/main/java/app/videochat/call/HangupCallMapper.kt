/*
 * Forwards a hang-up request to the view model's repository and returns hangupCall's LiveData. The
 * shape suits Transformations.switchMap, giving one result stream per request.
 */
package app.videochat.call

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.videochat.chat.model.RqHangupCallParams
import com.wellara.gaia.videochat.chat.model.RspHangupCallEntity

class HangupCallMapper(private val viewModel: CallViewModel) : Function<RqHangupCallParams, LiveData<ApiResult<RspHangupCallEntity>>> {
    override fun apply(input: RqHangupCallParams): LiveData<ApiResult<RspHangupCallEntity>> {
        return viewModel.repository.hangupCall(
                input
        )
    }
}
