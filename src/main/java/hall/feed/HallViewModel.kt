/*
 * Holds the feed request as LiveData. Each loadFeed call posts new parameters, and switchMap moves
 * liveData over to the repository result for them, so only the latest request's results reach the
 * observer.
 */
package hall.feed

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import app.hall.feed.HallFeedRepository
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class HallViewModel: ViewModel() {
    val repository = HallFeedRepository()
    val requestLiveData: MutableLiveData<RqFeedParams> = MutableLiveData()
    val liveData: LiveData<ApiResult<RspFeedEntity>> = Transformations.switchMap(requestLiveData, FeedParamsMapper(this))

    fun loadFeed(gender: Int, cursor: String?) {
        requestLiveData.setValue(HallViewModel.RqFeedParams(gender, cursor))
    }

    class RqFeedParams(val gender: Int, val cursor: String?)
}
