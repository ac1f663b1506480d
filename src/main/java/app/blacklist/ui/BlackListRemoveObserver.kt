/*
 * Applies a remove result to BlackListActivity. On success it deletes the first row whose uid
 * equals the returned id, shows the empty state if needed, and shows a toast. On failure it only
 * shows a toast with the message or a fixed fallback.
 */
package app.blacklist.ui

import app.base.util.ToastUtils
import app.common.result.ApiResult
import com.wellara.gaia.commoncomponent.setting.BlackListActivity
import com.wellara.gaia.rmbasecomponent.http.Status
import androidx.lifecycle.Observer

class BlackListRemoveObserver<T>(private val activity: BlackListActivity) : Observer<ApiResult<Long>> {

    override fun onChanged(result: ApiResult<Long>) {
        activity.mDataLoading = false
        when (result.status) {
            Status.SUCCESS ->
                for (index in 0 until activity.mAdapter.items.size) {
                    val blackListItem = activity.mAdapter.items[index]
                    if (blackListItem.uid == result?.data) {
                        activity.mAdapter.removeItem(index)
                        // Break after the removal, because the item list has shrunk and the
                        // precomputed range would overrun it. For example, uids [3, 7, 9] with
                        // data 7 leaves [3, 9].
                        break
                    }

                }

            else -> {
                ToastUtils.showShort(result?.message ?: "网络错误")
                return
            }
        }

        if (activity.mAdapter.getItems().size == 0)
            activity.showEmpty()

        ToastUtils.showShort("移除成功")
    }

}
