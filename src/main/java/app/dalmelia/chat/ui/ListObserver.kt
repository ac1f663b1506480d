/*
 * Applies each new conversation list to the fragment: it replaces all adapter rows, toggles the
 * empty view, then scrolls to the top.
 */
package app.dalmelia.chat.ui

import androidx.lifecycle.Observer
import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel
import kotlinx.android.synthetic.main.fragment_msg_center_layout.*

class ListObserver <T : List<BaseImChatModel>>(val fragment: MsgCenterFragment) : Observer<T> {

    override fun onChanged(response: T) {
        fragment.msgAdapter.replaceAll(response)
        fragment.showEmpty(response.isEmpty())
        fragment.recyclerView.scrollToPosition(0)
    }

}
