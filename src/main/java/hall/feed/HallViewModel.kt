package hall.feed

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import app.hall.feed.HallFeedRepository
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import androidx.lifecycle.MutableLiveData as H
import androidx.lifecycle.Transformations as ca
import androidx.lifecycle.ViewModel as da

/**
 * Holds the feed request and exposes the results it maps to.
 */
class HallViewModel: da() {
    val repository = HallFeedRepository()
    val requestLiveData: H<RqFeedParams> = H()
    /**
     * Each new request value is mapped through FeedParamsMapper into a new fetch.
     */
    val liveData: LiveData<ApiResult<RspFeedEntity>> = ca.switchMap(requestLiveData, FeedParamsMapper(this))

    /**
     * Every call posts a new request, even with the same parameters.
     */
    fun loadFeed(gender: Int, cursor: String?) {
        requestLiveData.setValue(HallViewModel.RqFeedParams(gender, cursor))
    }

    class RqFeedParams(val gender: Int, val cursor: String?)
}
