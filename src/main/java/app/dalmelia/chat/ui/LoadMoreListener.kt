/*
 * Asks the view model for the next history page when the list pre-loads more.
 */
package app.dalmelia.chat.ui

import com.wellara.gaia.rmbasecomponent.view.EmptyRecyclerView

class LoadMoreListener(val fragment: MsgCenterFragment) : EmptyRecyclerView.OnPreLoadMoreListener {
    override fun onPreLoadMore() {
        fragment.presenter.loadConversationHistory()
    }
}
