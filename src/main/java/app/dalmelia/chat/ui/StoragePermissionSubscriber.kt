/*
 * On a permission result, starts camera capture from the fragment when allowed, otherwise shows
 * the fragment's permission tip string as a toast.
 */
package app.dalmelia.chat.ui

import app.base.util.ToastUtils
import app.image.CameraCaptureHelper
import com.wellara.gaia.imbizcomponent.R
import rx.functions.Action1

class StoragePermissionSubscriber<T>(val fragment: ImChatFragment) : Action1<Boolean> {
    override fun call(allow: Boolean) {
        if (allow) CameraCaptureHelper.startCameraCaptureFragment(fragment)
        else {
            ToastUtils.showShort(fragment.getString(R.string.tip_permisstion))
        }
    }

}
