/*
 * Sends a user report and exposes the raw response. reportUser builds the request and subscribes
 * ReportUserCallback, which posts the response into reportResult for observers.
 */
package app.dalmelia.social

import androidx.lifecycle.MutableLiveData
import com.wellara.gaia.commoncomponent.api.useraction.GsUserReportEntity
import com.wellara.gaia.commoncomponent.api.useraction.UserActionApi
import app.livedata.PlainLiveData as BaseViewModel
import com.obronix.common.network.api.RspNvwaDefault

class ReportUserViewModel : BaseViewModel() {
    var userActionApi: UserActionApi = UserActionApi()
    var reportResult = MutableLiveData<RspNvwaDefault<GsUserReportEntity>>()

    /**
     * 举报
     */

    fun reportUser(uid: Long, report_type: List<Int>, reason: String?) {
        // A null reason throws here, before any request is sent.
        val reqBlackParam = UserActionApi.ReqUserReportParam(uid, report_type, reason!!)
        userActionApi.reportUser(reqBlackParam)
                .subscribe(ReportUserCallback(this))
    }
}
