/*
 * Calls the repository's startHeartBeat with the given string and returns the resulting LiveData,
 * in the Function shape switchMap uses.
 */
package app.videochat.call

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.common.result.ApiResult

class PeerCallStatusMapper(private val viewModel: CallViewModel) : Function<String, LiveData<ApiResult<Any>>> {
    override fun apply(input: String): LiveData<ApiResult<Any>> {
        return viewModel.repository.startHeartBeat(
                input
        )
    }
}
