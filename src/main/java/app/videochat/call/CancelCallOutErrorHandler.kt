/*
 * Coroutine exception handler for cancelling an outgoing call, found only when built with the
 * CoroutineExceptionHandler key; it logs the message and posts an error result.
 */
package app.videochat.call

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.common.result.ApiResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A failed cancel of an outgoing call reports its message as an error on the cancel's result.
 */
class CancelCallOutErrorHandler<T>(
    key: CoroutineContext.Key<*>,
    private val statusLiveData: MutableLiveData<ApiResult<T>>
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("VideoChat", exception.message.toString())
        // postValue may be called off the main thread, which is where handleException may run.
        statusLiveData.postValue(ApiResult.error(exception.message, null))
    }
}
