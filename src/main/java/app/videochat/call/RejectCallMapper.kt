/*
 * Passes a reject-call request to the view model's repository and returns rejectCallIn's LiveData.
 * This suits switchMap, which gives one result stream per request.
 */
package app.videochat.call

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.videochat.chat.model.RqRejectCallParams
import com.wellara.gaia.videochat.chat.model.RspRejectCallEntity

class RejectCallMapper(private val viewModel: CallViewModel) : Function<RqRejectCallParams, LiveData<ApiResult<RspRejectCallEntity>>> {
    override fun apply(input: RqRejectCallParams): LiveData<ApiResult<RspRejectCallEntity>> {
        return viewModel.repository.rejectCallIn(
                input
        )
    }
}
