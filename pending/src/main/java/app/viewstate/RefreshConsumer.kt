package app.viewstate

import app.user.di.UserEvents
import com.wellara.gaia.rmusercomponent.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import g.s.a.b.d.a.f_2
import g.s.a.b.d.d.g_2

class RefreshConsumer(val fragment: UserModels) : g_2 {

    override fun a(refreshLayout: f_2) {
        val view = fragment.view?.findViewById<SmartRefreshLayout>(R.id.smart)
        // Skips the refresh while the layout is loading more, so a load and a refresh never run
        // together; a missing view gives a null state and lets the refresh through.
        if (view?.state == RefreshState.Loading) {
            return
        }
        fragment.refreshSubject.onNext(UserEvents.Refresh)
    }
}
