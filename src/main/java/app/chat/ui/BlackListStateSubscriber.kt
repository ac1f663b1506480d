/*
 * Sets the blacklist icon's selected state from a loaded status: the received Boolean on success,
 * and unselected on error.
 */
package app.chat.ui

import android.widget.ImageView
import app.loading.LoadingControl
import app.net.callback.ResourceObserver
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity

class BlackListStateSubscriber(val activity: SingleChatMoreActivity, loadingListener: LoadingControl) :
    ResourceObserver<Boolean>(loadingListener) {
    override fun onSuccess(t: Boolean?) {
        super.onSuccess(t)
        activity.findViewById<ImageView>(R.id.black_list_action)!!.isSelected = t!!
    }

    override fun onError(e: String?) {
        super.onError(e)
        // Because a failed lookup counts as not blacklisted, the next tap shows the confirmation
        // dialog instead of removing the peer.
        activity.findViewById<ImageView>(R.id.black_list_action)!!.isSelected = false
    }
}
