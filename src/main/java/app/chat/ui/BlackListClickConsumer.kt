/*
 * Handles a tap on the blacklist icon, treating the icon's selected state as the current blacklist
 * status. A selected icon removes the peer from the blacklist at once, while an unselected one
 * first asks for confirmation.
 */
package app.chat.ui

import android.widget.ImageView
import app.ui.dialog.DialogHelper
import app.util3.AppEnv
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import io.reactivex.rxjava3.functions.Consumer

class BlackListClickConsumer(val activity: SingleChatMoreActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val actionView = activity.findViewById<ImageView>(R.id.black_list_action)!!
        // The selection is not changed here; it stays as it is until other code sets it.
        if (actionView.isSelected) {
            SingleChatMoreActivity.getBlackListViewModel(activity).unPullInBlackList(activity.getPeerUid())
        } else {
            DialogHelper.showTitledTwoButtonDialog(activity, "",
                AppEnv.getString(R.string.pull_black_list), AppEnv.getString(R.string.global_cancel),
                AppEnv.getString(R.string.confirm),
                BlackListDialogCallback(this))
        }
    }

}
