package hall.feed

/**
 * Pull-to-refresh restarts the feed from the first page.
 */
class RefreshListener(val fragment: HallFragment): g.s.a.b.d.d.g_2 {
    override fun a(refreshLayout: g.s.a.b.d.a.f_2) {
        fragment.refreshFeed()
    }
}
