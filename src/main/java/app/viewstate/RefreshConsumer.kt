package app.viewstate

import app.user.di.GSUserIntent as UserEvents
import com.wellara.gaia.rmusercomponent.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout as f_2
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as g_2

class RefreshConsumer(val fragment: UserFragment) : g_2 {

    override fun onRefresh(refreshLayout: f_2) {
        val view = fragment.view?.findViewById<SmartRefreshLayout>(R.id.smart)
        // Skips the refresh while the layout is loading more, so a load and a refresh never run
        // together; a missing view gives a null state and lets the refresh through.
        if (view?.state == RefreshState.Loading) {
            return
        }
        fragment.intentPublisher.onNext(UserEvents.Load)
    }
}
