/*
 * Handles the result of a permission request made before matching. A granted result resumes
 * matching with the original request key. Any other result shows a tips dialog whose buttons
 * either report the denial to the activity or open this app's system settings page, with the
 * activity's requestCodePermissionSettings as the result code.
 */
package app.matching

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ui.dialog.RmTipsDialog
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import rx.functions.Action1

class PermissionRequestCallback2<T>(
    val requestKey: String,
    val activity: GetOrderMaleActivity
) : Action1<Boolean?> {

    override fun call(aBoolean: Boolean?) {
        // Only an explicit true counts as granted; false and null both take the denial path.
        if (aBoolean == true) {
            // The key given at construction is handed back so matching resumes for the same
            // request.
            activity.doMatching(1, requestKey)
        } else {
            // Title and the fourth parameter are left at their defaults
            val dialog =
                RmTipsDialog.createAndShow(activity,
                    contentText = "为保证APP的各功能正常使用，请在设置中开启一下权限",
                    negativeText = activity.resources.getString(R.string.dialog_cancel),
                    negativeListener = {
                        it.dismiss()
                        activity.onPermissionDenied()
                    },
                    positiveText = "去允许",
                    positiveListener = {
                        it.dismiss()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivityForResult(
                            intent,
                            activity.requestCodePermissionSettings
                        )
                    })
            // Together these block outside taps and the back key, so the dialog closes only
            // through one of its two button listeners.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

}
