/*
 * Applies each page-load result to BlackListActivity. It stores the paging cursor and the
 * more-data flag, and clears the loading flag. It then appends any returned entries, or shows the
 * empty state if there are none and the adapter is empty.
 */
package app.blacklist.ui

import app.common.result.ApiResult
import com.wellara.gaia.commoncomponent.setting.BlackListActivity
import com.wellara.gaia.commoncomponent.setting.entity.BlackListEntity
import com.wellara.gaia.rmbasecomponent.http.Status
import androidx.lifecycle.Observer

class BlackListLoadObserver<T>(private val activity: BlackListActivity) : Observer<ApiResult<BlackListEntity>> {

    override fun onChanged(result: ApiResult<BlackListEntity>) {
        // Set before the status check, so a result with null data clears the cursor and turns
        // paging off.
        activity.mTime = result.data?.time ?: ""
        activity.mHasMoreData = result.data?.has_more ?: false
        activity.mDataLoading = false

        when (result.status) {
            Status.SUCCESS -> {
                val blackList = result.data?.block_list
                if (blackList != null && blackList.isNotEmpty()) {
                    activity.mAdapter.addItems(blackList)
                    // Returning here skips the empty-state check below, which only matters when
                    // nothing was added.
                    return
                }
            }
            else -> {}
        }

        if (activity.mAdapter.items.size == 0)
            activity.showEmpty()
    }

}
