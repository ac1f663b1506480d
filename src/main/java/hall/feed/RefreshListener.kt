/*
 * Pull-to-refresh starts over from the first page through HallFragment.refreshFeed.
 */
package hall.feed

class RefreshListener(val fragment: HallFragment): com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        fragment.refreshFeed()
    }
}
