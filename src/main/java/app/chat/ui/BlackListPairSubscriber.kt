/*
 * Applies the result of a blacklist add or remove request to the icon. It then mirrors the final
 * state into ContactChangeManager, so a blacklisted peer is recorded as a deleted contact.
 */
package app.chat.ui

import android.widget.ImageView
import app.contact.ContactChangeManager
import app.loading.LoadingControl
import app.net.callback.ResourceObserver
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity

class BlackListPairSubscriber(val activity: SingleChatMoreActivity, loadingListener: LoadingControl) :
    ResourceObserver<Pair<String, Boolean>>(loadingListener) {
    override fun onSuccess(t: Pair<String, Boolean>?) {
        super.onSuccess(t)
        // An "in" pair sets the selection to its flag and an "out" pair to its negation, so
        // ("out", true) leaves the icon unselected; any other first value, or null, keeps the
        // current selection.
        when (t?.first) {
            "in" -> {
                activity.findViewById<ImageView>(R.id.black_list_action)!!.isSelected = t!!.second
            }
            "out" -> {
                activity.findViewById<ImageView>(R.id.black_list_action)!!.isSelected = !t!!.second
            }
        }
        // The resulting selection decides whether a delete is recorded.
        if (activity.findViewById<ImageView>(R.id.black_list_action)!!.isSelected) {
            ContactChangeManager.addContactChange(activity.getPeerUid(), ContactChangeManager.OPERATION_DELETE)
        } else {
            ContactChangeManager.removeContactChange(activity.getPeerUid())
        }
    }
}
