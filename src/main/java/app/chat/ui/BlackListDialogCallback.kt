/*
 * Answers the blacklist confirmation dialog: confirming asks the view model to blacklist the peer,
 * and cancelling clears the icon's selected state.
 */
package app.chat.ui

import android.widget.ImageView
import app.ui.dialog.TwoButtonDialog
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity

class BlackListDialogCallback(val parent: BlackListClickConsumer) :
    TwoButtonDialog.TwoButtonListener {
    override fun onConfirm(dialog: TwoButtonDialog?) {
        SingleChatMoreActivity.getBlackListViewModel(parent.activity).pullInBlackList(parent.activity.getPeerUid())
    }

    override fun onCancel(dialog: TwoButtonDialog?) {
        // Cancel leaves the view model untouched and only resets the icon.
        parent.activity.findViewById<ImageView>(R.id.black_list_action)!!.isSelected = false
    }

}
