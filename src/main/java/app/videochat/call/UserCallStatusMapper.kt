/*
 * Pulls call_id out of the status request and returns the repository's getCallInfo LiveData for
 * it, in switchMap's Function shape.
 */
package app.videochat.call

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.videochat.chat.model.RqUserCallStatus
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus

class UserCallStatusMapper(private val viewModel: CallViewModel) : Function<RqUserCallStatus, LiveData<ApiResult<RspUserCallStatus>>> {
    override fun apply(input: RqUserCallStatus): LiveData<ApiResult<RspUserCallStatus>> {
        return viewModel.repository.getCallInfo(
                input.call_id
        )
    }
}
