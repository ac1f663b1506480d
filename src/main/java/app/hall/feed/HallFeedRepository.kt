/*
 * Starts a feed request through HallRemoteDataSource and returns a new LiveData that
 * HallFeedObserver fills in as the request progresses.
 */
package app.hall.feed

import androidx.lifecycle.LiveData
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.hallcomponent.datasource.HallRemoteDataSource
import com.wellara.gaia.hallcomponent.model.HallItemModel
import com.wellara.gaia.hallcomponent.model.OnlineState
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import hall.datasource.HallDataSource

class HallFeedRepository {

    private val dataSource: HallDataSource = HallRemoteDataSource()

    fun fetchFeed(loc: Int, cursor: String?): LiveData<ApiResult<RspFeedEntity>> {
        // Each call makes a new LiveData and subscription, so callers must observe the returned
        // instance rather than an earlier one.
        val result = MutableLiveData<ApiResult<RspFeedEntity>>()

        dataSource.getFeed(loc, cursor)
            .subscribe(HallFeedObserver(result))

        return result
    }

    private fun buildMockItems(): List<HallItemModel> {
        val items = mutableListOf<HallItemModel>()
        // The range 0..1 is inclusive, giving two profiles with uids 51000505 and 51000506, each
        // with the uid as text for its nick.
        for (i in 0..1) {
            val userInfo = GSProfile()
            userInfo.uid = ((51000505 + i).toLong())
            userInfo.nick = (userInfo.uid.toString() + "")
            userInfo.location = ""
            userInfo.age = 21
            userInfo.portrait = ""
            userInfo.gender = 2
            val onlineStatus = OnlineState(1)
            items.add(HallItemModel(userInfo, onlineStatus))
        }
        return items
    }
}
