/*
 * Starts the next page load when the list scrolls near its end, unless there is no more data or a
 * load is already in progress.
 */
package app.blacklist.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellara.gaia.commoncomponent.setting.BlackListActivity

class BlackListScrollListener(private val activity: BlackListActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!activity.mHasMoreData || activity.mDataLoading)
            return

        // Requires a LinearLayoutManager, because the cast fails otherwise.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        // Load the next page once the visible position is within 5 items of the end
        val lastItem = layoutManager.findLastVisibleItemPosition() + 5

        // For example, with 20 items and position 15 as the last visible one, 15 + 5 = 20 >= 20,
        // so it loads.
        if (lastItem >= activity.mAdapter.items.size)
            activity.loadData()
    }

}
