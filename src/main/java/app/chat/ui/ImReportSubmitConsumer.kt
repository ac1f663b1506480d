/*
 * Validates and sends a report. Without a selected reason it shows a toast and stops; otherwise it
 * submits one reason id together with the stored range.
 */
package app.chat.ui

import app.base.util.ToastUtils
import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import io.reactivex.rxjava3.functions.Consumer

class ImReportSubmitConsumer(val activity: ImReportActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (ImReportActivity.getSelectedReasonView(activity) == null) {
            ToastUtils.showShort("")
        } else {
            // the selected reason view carries the reason id in its tag
            val reasonId = ImReportActivity.getSelectedReasonView(activity)?.tag.toString().toInt()
            // For a tag of 3, reasonId is 3 and the request carries listOf(3). A non-numeric or
            // null tag makes toInt throw NumberFormatException.
            ImReportActivity.getReportViewModel(activity).reportUser(activity.getReportedUid(), listOf(reasonId), ImReportActivity.getReportRange(activity))
        }
    }
}
