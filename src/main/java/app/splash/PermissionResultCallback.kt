/*
 * Handles the result of a permission request for the splash activity. A grant restarts the splash
 * flow through startSplash. A denial shows a tips dialog: its cancel button finishes the activity,
 * and its permit button opens the system app-details settings page for this package as an activity
 * started for a result.
 */
package app.splash

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ui.dialog.RmTipsDialog
import com.wellara.gaia.R
import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action1

class PermissionResultCallback(private val activity: SplashActivity) : Action1<Boolean> {

    override fun call(isGranted: Boolean?) {
        // Only an explicit true counts as granted; false and null both lead to the dialog.
        if (isGranted == true) {
            SplashActivity.startSplash(activity)
        } else {
            // Without the permission the user may quit or open the app's system settings page
            RmTipsDialog.createAndShow(activity, contentText = activity.resources.getString(R.string.permission_tips),
                            negativeText = activity.resources.getString(R.string.dialog_cancel),
                            negativeListener = { dialog ->
                                dialog.dismiss()
                                activity.finish()
                            }, positiveText = activity.resources.getString(R.string.to_permit), positiveListener = { dialog ->
                                dialog.dismiss()
                                activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .apply { data = Uri.fromParts("package", activity.packageName, null) }, 0xC9)
                            }).apply {
                        // Touching outside the dialog or pressing back cannot close it, so the
                        // user has to press one of its two buttons.
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                    }
        }
    }
}
