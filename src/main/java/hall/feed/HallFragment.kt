/*
 * Hosts the hall grid and drives its loading. Pull-to-refresh and load-more gestures call into the
 * view model, and FeedLoadObserver writes the results back into this fragment's adapter, cursor
 * and empty view. The cursor field is shared state: it is cleared here before a first-page request
 * and set by the observer after each success. On each resume the feed is loaded if the grid is
 * empty, or reloaded if the last successful load is stale.
 */
package hall.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.base.fragment.BaseFragment
import app.base.util.SpStorage
import app.ui.statusbar.StatusBarUtils
import app.client.module.base.util.view.applyHorizontalSpacing
import app.client.module.base.util.view.applyTopInset
import app.client.module.base.util.view.applyVerticalSpacing
import app.user.AppUserSdk
import hall.adapter.HallItemAdapter
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.hallcomponent.R
import kotlinx.android.synthetic.main.fragment_hall.*
import kotlinx.android.synthetic.main.fragment_hall.view.*

class HallFragment : BaseFragment() {
    val hallViewModel: HallViewModel by viewModels()
    val adapter: HallItemAdapter by lazy {
        HallItemAdapter()
    }
    val emptyView by lazy {
        // The stub can be inflated only once, so the lazy delegate keeps the first inflated view
        // for both the empty and the error state.
        requireView().viewStub.inflate()
    }
    var cursor: String? = null

    private fun observeFeed() {
        hallViewModel.liveData.observe(this, FeedLoadObserver<Any>(this))
    }

    private fun initViews2() {
        rootView.applyTopInset(StatusBarUtils.getStatusBarHeight(requireContext()))
        smart.setOnRefreshListener(RefreshListener(this))
        smart.setOnLoadMoreListener(LoadMoreListener(this))

        // A missing user model, or one whose isFemale is not false, counts as female, giving 3
        // columns and 12 dip spacing; otherwise the grid has 2 columns and 10 dip spacing.
        val female = (AppUserSdk.getInstance().userModel as GSUserInfo?)?.isFemale != false
        val gender = (if (female) 3 else 2)
        val gridLayout = GridLayoutManager(requireContext(), gender)
        recyclerView.setLayoutManager(gridLayout)
        recyclerView.setAdapter(adapter)

        val spacing = if (female) resources.getDimension(R.dimen.dimens_dip_12) else resources.getDimension(R.dimen.dimens_dip_10)
        recyclerView.applyHorizontalSpacing(spacing.toInt())
        recyclerView.applyVerticalSpacing(spacing.toInt())
    }

    private fun refreshIfStale() {
        if (adapter.items == null || adapter.items.isEmpty()) {
            // autoRefresh runs the refresh gesture, which reaches refreshFeed through
            // RefreshListener.
            smart.autoRefresh()
        } else {
            // reload when the last successful load is older than two minutes
            val latestRefresh = (SpStorage.common.get(SpStorage.KEYS.refreshMarkKey, 0L) as Number).toLong()
            // The limit is 1000 * 60 * 2 = 120000 ms; here refreshFeed is called directly, without
            // the pull animation.
            if ((System.currentTimeMillis() - latestRefresh) > 1000 * 60 * 2) {
                refreshFeed()
            }
        }
    }

    private fun showNoMoreData() {
        smart.setNoMoreData(true)
    }

    internal fun refreshFeed() {
        cursor = null
        // The request uses 1 for female or unknown users and 2 otherwise, unlike the column count
        // set in initViews2.
        val gender = (if ((AppUserSdk.getInstance().userModel as GSUserInfo?)?.isFemale != false) 1 else 2)
        hallViewModel.loadFeed(gender, cursor)
        smart.setEnableLoadMore(true)
    }

    internal fun showErrorState() {
        emptyView.findViewById<ImageView>(R.id.imageView)!!.setImageResource(R.drawable.ic_hall_net_error)
        emptyView.findViewById<TextView>(R.id.textView)!!.setText(R.string.hall_net_error)
        emptyView.visibility = View.VISIBLE
    }

    internal fun showEmptyState() {
        emptyView.findViewById<ImageView>(R.id.imageView)!!.setImageResource(R.drawable.ic_hall_empty)
        emptyView.findViewById<TextView>(R.id.textView)!!.setText(R.string.hall_empty)
        emptyView.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hall
    }

    override fun initViews() {
        initViews2()
        observeFeed()
    }

    override fun onResume() {
        super.onResume()
        refreshIfStale()
    }
}
