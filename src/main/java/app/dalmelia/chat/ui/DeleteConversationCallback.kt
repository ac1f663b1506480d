/*
 * Handles the result of a server-side conversation delete by removing the adapter row at the
 * position captured when the request was sent, on success and on failure alike.
 */
package app.dalmelia.chat.ui

import com.wellara.gaia.imbizcomponent.entity.GsDeleteConversationEntity
import com.obronix.common.newimcomponent.api.listener.CommonListener

class DeleteConversationCallback(
        private val fragment: MsgCenterFragment,
        private val position: Int) : CommonListener<GsDeleteConversationEntity?> {

    override fun onSuccess(data: GsDeleteConversationEntity?) {
        fragment.msgAdapter.removeAt(position)
    }

    override fun onFailed(code: Int, msg: String?) {
        fragment.msgAdapter.removeAt(position)
    }

}
