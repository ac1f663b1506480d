/*
 * Reacts to each feed response delivered by HallViewModel. A null fragment cursor marks the result
 * as a first page, which replaces the grid contents; a set cursor marks a next page, which is
 * merged in after dropping repeated users. Both paths end the matching pull gesture, stop further
 * loading when the server reports no more pages, and keep the returned cursor on the fragment for
 * the next request. Errors show the error state only when the grid is empty.
 */
package hall.feed

import android.view.View
import app.common.result.ApiResult
import app.base.util.SpStorage
import app.base.util.ToastUtils
import com.wellara.gaia.hallcomponent.model.HallItemModel
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import com.wellara.gaia.rmbasecomponent.http.Status
import kotlinx.android.synthetic.main.fragment_hall.*

class FeedLoadObserver<T>(val fragment: HallFragment):
    androidx.lifecycle.Observer<ApiResult<RspFeedEntity>> {
    override fun onChanged(result: ApiResult<RspFeedEntity>) {
        when (result.status) {
            Status.SUCCESS -> {
                /**
                 * 更新刷新标记
                 */
                SpStorage.common.put(SpStorage.KEYS.refreshMarkKey, false, System.currentTimeMillis())

                // refreshFeed clears the cursor before requesting, so a null cursor here means
                // this response is a fresh first page.
                if (fragment.cursor == null) {
                    fragment.smart.finishRefresh()

                    result.data?.cardList?.also {
                        fragment.adapter.replaceAll(it)
                    }

                    if (fragment.adapter.itemCount == 0) {
                        fragment.showEmptyState()
                    } else {
                        fragment.emptyView.visibility = View.GONE
                    }

                    if (result.data?.hasMore == false) {
                        fragment.smart.setNoMoreData(true)
                    }

                    fragment.cursor = result.data?.cursor
                } else {
                    fragment.smart.finishLoadMore()

                    val cardList = result.data?.cardList
                    if (!cardList.isNullOrEmpty()) {
                        val adapterList = fragment.adapter.items as MutableList<HallItemModel>
                        val positionStart = adapterList.size
                        // merge the new page, skipping new items whose uid is already present
                        val originList = ArrayList<HallItemModel>()
                        // The copy is needed because adapterList is the adapter's own list and is
                        // cleared below, before the filtering runs.
                        originList.addAll(adapterList)
                        originList.addAll(cardList)

                        adapterList.clear()
                        val filterSet = HashSet<Long?>()
                        val shadowList = ArrayList<HallItemModel>()
                        // Items already shown are all kept; a new item is kept only when its uid
                        // is not yet present, and all items with a null uid share one slot.
                        for((index, item) in originList.withIndex()) {
                            val uid = item.userInfo?.uid
                            if (filterSet.add(uid) || index < positionStart) {
                                shadowList.add(item)
                            }
                        }

                        adapterList.addAll(shadowList)

                        // Counts only the items the merge added, e.g. 20 existing plus 10 new of
                        // which 1 was a duplicate gives start 20, count 9.
                        fragment.adapter.notifyItemRangeInserted(positionStart, adapterList.size - positionStart)
                    }

                    if (result.data?.hasMore == false) {
                        fragment.smart.setNoMoreData(true)
                    }

                    fragment.cursor = result.data?.cursor
                }
            }
            Status.ERROR -> {
                if (fragment.adapter.itemCount == 0) {
                    fragment.showErrorState()
                }
                ToastUtils.showShort(result.message)
                // Either gesture may be the one whose request failed, so each is ended only if it
                // is running.
                if (fragment.smart.isRefreshing) {
                    fragment.smart.finishRefresh()
                }
                if (fragment.smart.isLoading) {
                    fragment.smart.finishLoadMore()
                }
            }
            else -> {}
        }
    }
}
