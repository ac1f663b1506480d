/*
 * Asks for the next page with the cursor saved by FeedLoadObserver, using the same gender code as
 * HallFragment.refreshFeed.
 */
package hall.feed

import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

class LoadMoreListener(val fragment: HallFragment): com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        fragment.hallViewModel.loadFeed(if ((AppUserSdk.getInstance().userModel as GSUserInfo?)?.isFemale != false) 1 else 2, fragment.cursor)
    }
}
