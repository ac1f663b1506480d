/*
 * On any error in the status polling stream, logs the message with the current time. It then calls
 * pollUserCallStatus again for the same tag and LiveData with 2000 ms, so each failure starts a
 * new poll.
 */
package app.videochat.call

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.common.result.ApiResult
import io.reactivex.functions.Consumer
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus

class RetryOnErrorConsumer(
    private val repository: VideoChatRepository,
    private val tag: String,
    private val statusLiveData: MutableLiveData<ApiResult<RspUserCallStatus>>
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Log.d("VideoChat", "${it.message}" + "${System.currentTimeMillis()}")
        repository.pollUserCallStatus(tag, statusLiveData, 2000L)
    }
}
