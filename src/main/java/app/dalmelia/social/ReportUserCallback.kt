/*
 * Forwards each report response, null included, to the view model's reportResult with postValue,
 * which may be called from any thread.
 */
package app.dalmelia.social

import com.wellara.gaia.commoncomponent.api.useraction.GsUserReportEntity
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Action1

class ReportUserCallback(private val viewModel: ReportUserViewModel) : Action1<RspNvwaDefault<GsUserReportEntity>> {
    override fun call(rnd: RspNvwaDefault<GsUserReportEntity>?) {
        viewModel.reportResult.postValue(rnd)
    }
}
