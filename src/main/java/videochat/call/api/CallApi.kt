package videochat.call.api

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.chat.model.RqCancelCallOutParams
import com.wellara.gaia.videochat.chat.model.RqHangupCallParams
import com.wellara.gaia.videochat.chat.model.RqHeatBeatParams
import com.wellara.gaia.videochat.chat.model.RqOpenOrCloseCameraParams
import com.wellara.gaia.videochat.chat.model.RqPreCallParams
import com.wellara.gaia.videochat.chat.model.RqRejectCallParams
import com.wellara.gaia.videochat.chat.model.RqUserCallStatus
import com.wellara.gaia.videochat.chat.model.RspAnswerCallEntity
import com.wellara.gaia.videochat.chat.model.RspCallUserEntity
import com.wellara.gaia.videochat.chat.model.RspCancelCallOutEntity
import com.wellara.gaia.videochat.chat.model.RspHangupCallEntity
import com.wellara.gaia.videochat.chat.model.RspRejectCallEntity
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 1v1 视频通话信令：呼叫、接听、拒接、取消、挂断、心跳、摄像头开关、通话状态
 */
interface CallApi {
    /** 呼叫对方 */
    @POST("ROMAN_MEDIACENTER_CALL_PREPARE")
    suspend fun prepareCall(@Body params: RqPreCallParams): GSBaseResponse<RspCallUserEntity>

    /** 接听 */
    @POST("ROMAN_MEDIACENTER_CALL_START")
    suspend fun startCall(@Body params: RqAnswerCallParams): GSBaseResponse<RspAnswerCallEntity>

    /** 拒接 */
    @POST("ROMAN_MEDIACENTER_CALL_REFUSE")
    suspend fun refuseCall(@Body params: RqRejectCallParams): GSBaseResponse<RspRejectCallEntity>

    /** 主叫取消 */
    @POST("ROMAN_MEDIACENTER_CALL_CANCEL")
    suspend fun cancelCall(@Body params: RqCancelCallOutParams): GSBaseResponse<RspCancelCallOutEntity>

    /** 挂断 */
    @POST("ROMAN_MEDIACENTER_CALL_STOP")
    suspend fun stopCall(@Body params: RqHangupCallParams): GSBaseResponse<RspHangupCallEntity>

    /** 通话心跳 */
    @POST("ROMAN_MEDIACENTER_CALL_HEARTBEAT")
    suspend fun sendHeartbeat(@Body params: RqHeatBeatParams): GSBaseResponse<Any>

    /** 摄像头开关 */
    @POST("ROMAN_MEDIACENTER_CALL_CAMERA")
    suspend fun toggleCamera(@Body params: RqOpenOrCloseCameraParams): GSBaseResponse<String>

    /** 通话状态（轮询） */
    @POST("ROMAN_MEDIACENTER_CALL_STATUS")
    fun queryCallStatus(@Body params: RqUserCallStatus): Observable<GSBaseResponse<RspUserCallStatus>>
}
