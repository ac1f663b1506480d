/*
 * Handles a permission-request result for GetOrderActivity. If granted, it proceeds with
 * handleOrder 1 for the askNo. Otherwise it shows a tips dialog: cancel retries the request, and
 * the positive button opens this app's system settings page with permissionRequestCode, so the
 * outcome returns through the activity's result callback.
 */
package app.matching

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ui.dialog.RmTipsDialog
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.match.GetOrderActivity
import rx.functions.Action1

class PermissionRequestCallback(private val askNo: String, private val activity: GetOrderActivity) : Action1<Boolean> {
    override fun call(t: Boolean?) {
        // A null result counts as denied.
        if (t == true) {
            activity.handleOrder(1, askNo)
        } else {
            RmTipsDialog.createAndShow(
                activity,
                contentText = "为保证APP的各功能正常使用，请在设置中开启一下权限",
                negativeText = activity.resources.getString(R.string.dialog_cancel),
                negativeListener = {
                    it.dismiss()
                    activity.retryPermission()
                },
                positiveText = "去允许",
                positiveListener = {
                    it.dismiss()
                    val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivityForResult(intent, activity.permissionRequestCode)
                }
            ).apply {
                // Touching outside and pressing back cannot close the dialog, so the user must
                // press one of its two buttons.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
    }
}
