package app.network.service

import com.wellara.gaia.repository.source.api.PairingAnswerBean
import com.wellara.gaia.repository.source.api.PairingAnswerRequset
import com.wellara.gaia.repository.source.api.PairingAskBean
import com.wellara.gaia.repository.source.api.PairingAskRequset
import com.wellara.gaia.repository.source.api.PairingCancelRequest
import com.wellara.gaia.repository.source.api.PairingRecordRequset
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.chat.model.RspAnswerCallEntity
import com.wellara.gaia.repository.source.api.SimulationAnswerRequset
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 配对 相关
 */
interface PairingApi {
    /**
     * 申请配对
     */
    @POST("ROMAN_PAIRING_ASK")
    suspend fun askPairing(@Body mRqPairingData: PairingAskRequset): GSBaseResponse<PairingAskBean>

    /**
     * 取消配对
     */
    @POST("ROMAN_PAIRING_CANCEL")
    suspend fun cancelPairing(@Body mRequestPairingCancel: PairingCancelRequest): BaseModel

    /**
     * 回答配对信息
     */
    @POST("ROMAN_PARING_ANSWER")
    suspend fun answerPairing(@Body mAnswerData: PairingAnswerRequset): GSBaseResponse<PairingAnswerBean>

    /**
     * 上报挂断通话记录
     */
    @POST("ROMAN_PAIRING_RECORD")
    suspend fun getPairingRecord(@Body mAnswerData: PairingRecordRequset): GSBaseResponse<PairingAnswerBean>

    /**
     * 模拟回答电话
     */
    @POST("ROMAN_PAIRING_NOT_PAY_REPLY")
    suspend fun replyNotPaidPairing(@Body mRqAnswerData: SimulationAnswerRequset): BaseModel

    /**
     * 请求app客户端和服务器之间开始通话
     */
    @POST("ROMAN_MEDIACENTER_CALL_START")
    suspend fun startAnswerCall(@Body mRqAnswerData: RqAnswerCallParams): GSBaseResponse<RspAnswerCallEntity>

}
