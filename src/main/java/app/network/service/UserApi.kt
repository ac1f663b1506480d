/*
 * Declares the user-account requests for Retrofit in two styles. The first six methods return
 * RxJava Observables, and the rest are suspend functions that must run inside a coroutine and
 * return the response directly. GET methods send their arguments as query parameters. POST methods
 * send a body object, or only query parameters in the case of logoutSession, and a few POSTs send
 * nothing at all. Two paths are mapped in both styles: ROMAN_USER_PAGE_INFO_GET through
 * getUserPageInfo and loadUserPageInfo, and APP_UPDATE_CHECK here and in UpdateApi.
 */
package app.network.service

import com.wellara.gaia.commoncomponent.user.entity.GSOnlineDevList
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.source.api.AddAndRemoveFriend
import com.wellara.gaia.repository.source.api.CertInfo
import com.wellara.gaia.repository.source.api.Certification
import com.wellara.gaia.repository.source.api.ChatVoiceDel
import com.wellara.gaia.repository.source.api.CheckCert
import com.wellara.gaia.repository.source.api.CheckCertRequest
import com.wellara.gaia.repository.source.api.GetChatVoiceList
import com.wellara.gaia.repository.source.api.GetUserNick
import com.wellara.gaia.repository.source.api.IsTips
import com.wellara.gaia.repository.source.api.PullBlack
import com.wellara.gaia.repository.source.api.QueryUserCallRecord
import com.wellara.gaia.repository.source.api.ShareParams
import com.wellara.gaia.repository.source.api.UploadChatVoice
import com.wellara.gaia.repository.source.api.UserCheckResponse
import com.wellara.gaia.repository.source.api.UserNickResponse
import com.wellara.gaia.repository.source.api.UserPhotoFail
import com.wellara.gaia.repository.source.api.getUserCheck
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Most suspend methods declare a nullable GSBaseResponse, so callers must check for null before
 * reading it; requestCertTicket and checkCertInfo are the only suspend methods declared non-null.
 * addFriend and removeFriend take the same AddAndRemoveFriend body type, and blockUser and
 * unblockUser both take PullBlack, so the endpoint path alone decides whether a relation is
 * created or removed. sendOnlineHeartbeat and getUserCallRecord are POSTs with no body and no
 * parameters.
 */
interface UserApi {

    /**
     * 获取自己的个人信息
     */
    @GET("ROMAN_MY_PAGE_INFO_GET")
    fun getMyPageInfo(): Observable<GSBaseResponse<GSUserInfo>>

    /**
     * 获取用户的个人信息
     */
    @GET("ROMAN_USER_PAGE_INFO_GET")
    fun getUserPageInfo(@Query("id") uid: Long): Observable<GSBaseResponse<GSUserInfo>>

    //加好友
    @POST("SG_USER_FRIENDADD")
    fun addFriend(@Body addAndRemoveFriend: AddAndRemoveFriend): Observable<GSBaseResponse<BaseModel>>

    //    取消关注
    @POST("SG_USER_FOLLOW_DEL")
    fun removeFriend(@Body addAndRemoveFriend: AddAndRemoveFriend): Observable<GSBaseResponse<BaseModel>>

    //    拉黑用户
    @POST("SG_FEEDBACK_USER_BLOCK")
    fun blockUser(@Body pullBlack: PullBlack): Observable<GSBaseResponse<BaseModel>>

    //    解除拉黑
    @POST("SG_FEEDBACK_USER_UNBLOCK")
    fun unblockUser(@Body pullBlack: PullBlack): Observable<GSBaseResponse<BaseModel>>

    /**
     * 请求腾讯实名认证ticket
     */
    @GET("ROMAN_TENCET_CERTTIFICATION_API_TICKET")
    suspend fun requestCertTicket(@Query("cert_type") certType : Int,
                                  @Query("realname") realName : String,
                                  @Query("idNo") idNo : String ): GSBaseResponse<Certification>

    /**
     * 获取用户的个人信息
     */
    @GET("ROMAN_USER_PAGE_INFO_GET")
    suspend fun loadUserPageInfo(@Query("id") uid: Long): GSBaseResponse<GSUserInfo>?

    /**
     * 删除录音
     */
    @POST("ROMAN_VOICE_DEL")
    suspend fun deleteChatVoice(@Body fileId: ChatVoiceDel): GSBaseResponse<BaseModel>?

    /**
     * 校验用户是否与委托人实名是否一致
     */
    @POST("ROMAN_TENCET_CERTTIFICATION_CHECK_CERT_INFO")
    suspend fun checkCertInfo(@Body checkCertRequest: CheckCertRequest): GSBaseResponse<CheckCert>

    /**
     * Although it fetches data, it is a POST: the argument named uid is a GetUserNick object
     * serialized as the request body, not a query parameter, and its nullable result must be
     * checked like the other suspend calls here.
     */
    @POST("ROMAN_USER_NICK")
    suspend fun getUserNick(@Body uid: GetUserNick): GSBaseResponse<UserNickResponse>?

    /**
     * 录音上传
     */
    @POST("ROMAN_VOICE_SUBMIT")
    suspend fun uploadChatVoice(@Body fileId: UploadChatVoice): GSBaseResponse<BaseModel>?

    /**
    判断用户是否有权限拨打电话
     */
    @POST("ROMAN_USER_CHECK")
    suspend fun checkUser( @Body uid:getUserCheck): GSBaseResponse<UserCheckResponse>?

    /**
     *登出会话
     */
    @POST("USERCETER_SESSION_LOGOUT")
    suspend fun logoutSession(@Query("ndid") ndid:String,@Query("uid") uid:Long):GSBaseResponse<BaseModel>?

    /**
     *获取在线设备列表
     */
    @GET("USERCENATER_ONLINE_DEVLIST")
    suspend fun getOnlineDevices(@Query("did") did:String):GSBaseResponse<GSOnlineDevList>?

    //获取要分享的信息
    @GET("ROMAN_SHARE_LINK")
    suspend fun getShareLink():GSBaseResponse<ShareParams>?

    //在线心跳
    @POST("USERCENATER_ONLINE_HEART")
    suspend fun sendOnlineHeartbeat(): GSBaseResponse<BaseModel>?

    /**
     * 请求CertInfoPage
     */
    @GET("ROMAN_TENCET_CERTTIFICATION_CERTINFO_DETAIL")
    suspend fun getCertInfoDetail() : GSBaseResponse<CertInfo>?

    /**
     * 查询通话记录
     */
    @POST("ROMAN_USER_CALL_RECORD")
    suspend fun getUserCallRecord() : GSBaseResponse<QueryUserCallRecord>?

    //CheckUpdate
    @GET("APP_UPDATE_CHECK")
    suspend fun checkAppUpdate(): GSBaseResponse<GSUpdateModel>?

    @GET("ROMAN_VOICE_LIST")
    suspend fun getVoiceList(@Query("uid") uid: Long): GSBaseResponse<GetChatVoiceList>?

    @GET("ROMAN_USER_PHOTO_FAIL")
    suspend fun getUserPhotoFail(): GSBaseResponse<UserPhotoFail>?


    /**
     * 获取资料提示
     */
    @GET("ROMAN_USER_PROFILE_TIPS")
    suspend fun getUserProfileTips(): GSBaseResponse<IsTips>?

    @GET("ROMAN_USER_LAST_INFO")
    suspend fun getUserLastInfo(@Query("target_uid")uid:Long):GSBaseResponse<GSProfile>?
}
