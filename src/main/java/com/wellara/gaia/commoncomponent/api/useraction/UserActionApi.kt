/*
 * Four endpoint calls share one pattern. Each parameter class names its service-info URL key
 * through its annotation and is posted through HttpWorkerWrapper. The reply is parsed into
 * RspNvwaDefault, which is given the data class to build. The parameter fields are Kotlin vals, so
 * a request cannot change after it is built.
 */
package com.wellara.gaia.commoncomponent.api.useraction

import app.net.request.ApiRequest
import com.obronix.common.network.api.HttpWorkerWrapper
import com.obronix.common.network.api.NvwaParamEntity
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import rx.Observable

/**
 * The user actions of the chat pages: block ("pull black") and unblock a user, ask whether a user
 * is blocked, and report a user. Each call returns the request unsent; subscribing sends it on the
 * IO thread and delivers the parsed reply on the main thread.
 */
class UserActionApi {

    /**
     * The reply's data is the empty class shared with unPullBlack, so a caller reads only the
     * envelope of RspNvwaDefault.
     */
    fun pullBlack(param: ReqPullBlackParam): Observable<RspNvwaDefault<GsChatPullBlackEntity>> =
        HttpWorkerWrapper.post(param, RspNvwaDefault(GsChatPullBlackEntity::class.java), null, 0.toByte())

    /**
     * Each call builds a fresh RspNvwaDefault holder, so two requests in flight never share a
     * reply object.
     */
    fun unPullBlack(param: ReqUnPullBlackParam): Observable<RspNvwaDefault<GsChatPullBlackEntity>> =
        HttpWorkerWrapper.post(param, RspNvwaDefault(GsChatPullBlackEntity::class.java), null, 0.toByte())

    /**
     * The data is GsUserCheckBlackEntity, whose state is nullable. A reply without the field reads
     * as null, not false.
     */
    fun checkInBlack(param: ReqCheckInBlackParam): Observable<RspNvwaDefault<GsUserCheckBlackEntity>> =
        HttpWorkerWrapper.post(param, RspNvwaDefault(GsUserCheckBlackEntity::class.java), null, 0.toByte())

    /**
     * The null and 0 byte arguments are passed the same way as in the other three calls.
     */
    fun reportUser(param: ReqUserReportParam): Observable<RspNvwaDefault<GsUserReportEntity>> =
        HttpWorkerWrapper.post(param, RspNvwaDefault(GsUserReportEntity::class.java), null, 0.toByte())

    /** Blocks uid; scope "all" blocks in every place (chat included). Field names are the wire names. */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "SG_FEEDBACK_USER_BLOCK")
    class ReqPullBlackParam(val uid: Long, val scope: String) : NvwaParamEntity()

    /** Unblocks uid in the given scope. */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "SG_FEEDBACK_USER_UNBLOCK")
    class ReqUnPullBlackParam(val uid: Long, val scope: String) : NvwaParamEntity()

    /** Asks whether the caller has blocked uid in the given scope. */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "SG_FEEDBACK_USER_BLOCK_CHECK")
    class ReqCheckInBlackParam(val uid: Long, val scope: String) : NvwaParamEntity()

    /** Reports uid for the reason ids in report_type; reason is the report's range ("all": anonymous). */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "SG_FEEDBACK_USER_REPORT")
    class ReqUserReportParam(val uid: Long, val report_type: List<Int>, val reason: String) : NvwaParamEntity()
}
