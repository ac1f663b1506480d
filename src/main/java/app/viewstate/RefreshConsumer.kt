/*
 * Turns a pull-to-refresh gesture into a Load intent pushed onto the fragment's intentPublisher,
 * unless the smart refresh layout is already in its Loading state.
 */
package app.viewstate

import app.user.di.GSUserIntent as UserEvents
import com.wellara.gaia.rmusercomponent.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RefreshConsumer(val fragment: UserFragment) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val view = fragment.view?.findViewById<SmartRefreshLayout>(R.id.smart)
        // If the layout view cannot be found, view?.state is null, so the check fails and the Load
        // intent is still sent.
        if (view?.state == RefreshState.Loading) {
            return
        }
        fragment.intentPublisher.onNext(UserEvents.Load)
    }
}
