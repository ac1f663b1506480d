/*
 * Implements HallDataSource with one HttpWorkerWrapper.get request whose reply is parsed into a
 * RspNvwaDefault wrapping RspFeedEntity.
 */
package com.wellara.gaia.hallcomponent.datasource

import app.net.request.ApiRequest
import com.obronix.common.network.api.HttpWorkerWrapper
import com.obronix.common.network.api.NvwaParamEntity
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import com.wellara.gaia.hallcomponent.model.RspFeedEntity
import hall.datasource.HallDataSource
import rx.Observable

/**
 * The hall feed from the server (SG_HALL_FEED): a page of people of the given gender after the
 * cursor (the first page for none). The reply arrives on the main thread.
 */
class HallRemoteDataSource : HallDataSource {

    /**
     * A null cursor becomes an empty string before it is sent, because ReqFeedParam's cursor is
     * not nullable; pass the previous page's RspFeedEntity.cursor to go on to the next page.
     */
    override fun getFeed(gender: Int, cursor: String?): Observable<RspNvwaDefault<RspFeedEntity>> =
        HttpWorkerWrapper.get(ReqFeedParam(gender, cursor ?: ""), RspNvwaDefault(RspFeedEntity::class.java), null, 0.toByte())

    /** The gender of the people listed (1 male, 2 female) and the cursor of the page. */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "SG_HALL_FEED")
    class ReqFeedParam(val gender: Int, val cursor: String) : NvwaParamEntity()
}
