package app.update.settings

import app.ui.dialog.RmTipsDialog
import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Rx consumer that asks for confirmation before logging out; only the positive button calls
 * activity.logout(), cancel just closes the dialog.
 */
class LogoutConfirmAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        RmTipsDialog.createAndShow(
            activity,
            contentText = "确定退出登录?",
            negativeText = "取消",
            negativeListener = { dialog -> dialog.dismiss() },
            positiveText = "退出",
            positiveListener = { dialog ->
                dialog.dismiss()
                activity.logout()
            }
        )
    }
}
