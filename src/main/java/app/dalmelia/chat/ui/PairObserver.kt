/*
 * Appends each page of conversation history to the adapter and ends the load-more state.
 */
package app.dalmelia.chat.ui

import androidx.lifecycle.Observer
import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel
import kotlinx.android.synthetic.main.fragment_msg_center_layout.*

class PairObserver <T : Pair<Boolean, List<BaseImChatModel>>>(val fragment: MsgCenterFragment) : Observer<T> {

    override fun onChanged(response: T) {
        onPairChanged(response)
    }

    private fun onPairChanged(response: Pair<Boolean, List<BaseImChatModel>>) {
        fragment.recyclerView.finishLoadMore()
        // When first is false there is no more history, so further pre-load requests stop.
        if (!response.first) fragment.recyclerView.disableLoadMore()
        fragment.msgAdapter.addAll(response.second)
    }

}
