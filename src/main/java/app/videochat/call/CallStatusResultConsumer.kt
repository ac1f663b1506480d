/*
 * RxJava 2 Consumer that turns each status response into an ApiResult on the given LiveData.
 */
package app.videochat.call

import androidx.lifecycle.MutableLiveData
import app.common.result.ApiResult
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus
import io.reactivex.functions.Consumer

/**
 * Puts each polled call status on the status result: the status on success, the server's error
 * otherwise.
 */
class CallStatusResultConsumer(
    private val liveData: MutableLiveData<ApiResult<RspUserCallStatus>>
) : Consumer<GSBaseResponse<RspUserCallStatus>> {
    override fun accept(response: GSBaseResponse<RspUserCallStatus>) {
        val data = response.data
        // Success needs both the flag and a body: a successful reply with null data takes the
        // error branch with dm_error and error_msg.
        if (response.isSuccess() && data != null) {
            // Assigning value is setValue, so accept must run on the main thread.
            liveData.value = ApiResult.success(data)
        } else {
            liveData.value = ApiResult.errorWithCode(response.dm_error, response.error_msg, null)
        }
    }
}
