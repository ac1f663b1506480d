package app.hall.feed

import app.common.result.ApiResult
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import com.obronix.common.network.api.RspNvwaDefault
import androidx.lifecycle.MutableLiveData as H
import rx.Subscriber as Oa

class HallFeedObserver(private val result: H<ApiResult<RspFeedEntity>>) : Oa<RspNvwaDefault<RspFeedEntity>>() {
    override fun a() {
        result.b(ApiResult.Companion.loading(null))
    }

    override fun onError(e: Throwable?) {
        e?.printStackTrace()
    }

    override fun onNext(response: RspNvwaDefault<RspFeedEntity>) {
        if (!response.isSuccess) {
            result.b(
                ApiResult.error(
                    if (!response.errorMessage.isNullOrEmpty() && response.errorCode != -1) {
                        response.errorMessage
                    } else "",
                    null
                )
            )
        } else {
            val data = response.resultEntity
            if (data == null) {
                result.b(
                    ApiResult.error(
                        "",
                        data
                    )
                )
            } else {
                result.b(ApiResult.Companion.success(data))
            }
        }
    }

    override fun onCompleted() {
    }
}
