/*
 * Reacts to the report response: on success it shows a toast, records the reported user as a
 * deleted contact and closes the screen.
 */
package app.chat.ui

import app.base.util.ToastUtils
import app.contact.ContactChangeManager
import com.wellara.gaia.commoncomponent.api.useraction.GsUserReportEntity
import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import com.obronix.common.network.api.RspNvwaDefault
import androidx.lifecycle.Observer

class ImReportResultObserver(val activity: ImReportActivity) :
    Observer<RspNvwaDefault<GsUserReportEntity>> {

    override fun onChanged(t: RspNvwaDefault<GsUserReportEntity>) {
        // A failed response does nothing, so the screen stays open for another attempt.
        if (t.isSuccess) {
            ToastUtils.showShort("")
            ContactChangeManager.addContactChange(activity.getReportedUid(), ContactChangeManager.OPERATION_DELETE)
            activity.finish()
        }
    }
}
