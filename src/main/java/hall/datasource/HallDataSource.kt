/*
 * Declares feed loading by gender as an Observable, with an optional cursor that defaults to null.
 */
package hall.datasource

import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import com.obronix.common.network.api.RspNvwaDefault
import rx.Observable

interface HallDataSource{
    fun getFeed(gender : Int ,cursor: String? = null): Observable<RspNvwaDefault<RspFeedEntity>>
}
