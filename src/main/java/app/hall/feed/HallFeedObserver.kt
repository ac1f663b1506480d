/*
 * Turns an RxJava 1 feed response into ApiResult values set on a LiveData: loading on subscribe,
 * then success with the entity, or error otherwise.
 */
package app.hall.feed

import app.common.result.ApiResult
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import com.obronix.common.network.api.RspNvwaDefault
import androidx.lifecycle.MutableLiveData
import rx.Subscriber

class HallFeedObserver(private val result: MutableLiveData<ApiResult<RspFeedEntity>>) : Subscriber<RspNvwaDefault<RspFeedEntity>>() {
    override fun onStart() {
        // LiveData.setValue must run on the main thread, so every callback here has to be
        // delivered on it.
        result.setValue(ApiResult.loading(null))
    }

    override fun onError(e: Throwable?) {
        e?.printStackTrace()
        result.setValue(ApiResult.error("", null))
    }

    override fun onNext(response: RspNvwaDefault<RspFeedEntity>) {
        if (!response.isSuccess) {
            result.setValue(
                ApiResult.error(
                    if (!response.errorMessage.isNullOrEmpty() && response.errorCode != -1) {
                        response.errorMessage
                    } else "",
                    null
                )
            )
        } else {
            val data = response.resultEntity
            // A successful response without an entity is still reported as an error.
            if (data == null) {
                result.setValue(
                    ApiResult.error(
                        "",
                        data
                    )
                )
            } else {
                result.setValue(ApiResult.success(data))
            }
        }
    }

    override fun onCompleted() {
    }
}
