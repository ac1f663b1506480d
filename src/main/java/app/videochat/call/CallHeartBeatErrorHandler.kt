/*
 * Coroutine exception handler for the call heartbeat, found only when built with the
 * CoroutineExceptionHandler key; on failure it logs, posts an error and starts another heartbeat.
 */
package app.videochat.call

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.common.result.ApiResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A failed heartbeat (no network, say) reports the error and sends the next heartbeat 2 s later,
 * so the call keeps beating while it lasts.
 */
class CallHeartBeatErrorHandler(
    key: CoroutineContext.Key<*>,
    private val repository: VideoChatRepository,
    private val callId: String,
    private val statusLiveData: MutableLiveData<ApiResult<Any>>
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("VideoChat", exception.message.toString())
        // postValue works from the thread the coroutine failed on; the error is posted before the
        // next heartbeat starts, and that heartbeat gets the same callId and result holder.
        statusLiveData.postValue(ApiResult.error(exception.message, null))
        repository.callHeartBeat(callId, statusLiveData, 2000L)
    }
}
