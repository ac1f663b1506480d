/*
 * Handles the result of a request for one conversation row. On success it opens a titled
 * two-button dialog, and confirming runs DeleteConfirmCallback, which reads this listener's
 * adapter and position. On failure it shows the reason as a short toast.
 */
package app.chat.viewholder.factory

import app.base.util.ToastUtils
import app.ui.dialog.DialogHelper
import app.util3.AppEnv
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.GsDeleteConversationEntity
import com.obronix.common.newimcomponent.api.listener.CommonListener

class DeleteConversationListener(
    val owner: ChatListAdapter,
    val position: Int
) : CommonListener<GsDeleteConversationEntity> {
    override fun onSuccess(entity: GsDeleteConversationEntity?) {
        val ownerList = owner.dataList
        val size = ownerList.size
        // The position is fixed when the listener is built, so it is checked against the list at
        // callback time. For example, position 5 with 5 items shows no dialog.
        if (position >= 0 && size > position) {
            val activity = owner.context

            DialogHelper.showTitledTwoButtonDialog(
                activity,
                "删除会话",
                AppEnv.getString(R.string.delete_conversation),
                AppEnv.getString(R.string.global_cancel),
                AppEnv.getString(R.string.confirm),
                DeleteConfirmCallback(this)
            )
        }
    }

    /**
     * The code is ignored, and a null reason shows no toast.
     */
    override fun onFailed(code: Int, reason: String?) {
        if (reason != null) {
            ToastUtils.showShort(reason)
        }
    }
}
