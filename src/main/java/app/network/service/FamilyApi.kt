/*
 * Declares the family feature's HTTP calls as a Retrofit interface, so each method becomes one
 * request to the named path and returns an RxJava Observable of the server's GSBaseResponse
 * wrapper. Reads are GETs whose arguments become query parameters, and most of them take start and
 * count. Changes are POSTs whose single argument is serialized as the request body, and their
 * reply carries only a BaseModel.
 */
package app.network.service

import com.wellara.gaia.repository.source.api.GSFamilyApply
import com.wellara.gaia.commoncomponent.user.entity.GSFamilyInfo
import com.wellara.gaia.repository.source.api.GSFamilyList
import com.wellara.gaia.repository.source.api.GSFamilyManager
import com.wellara.gaia.repository.source.api.GSFamilyManagerList
import com.wellara.gaia.repository.source.api.GSFamilyMemberInfo
import com.wellara.gaia.repository.source.api.GSFamilyMembers
import com.wellara.gaia.repository.source.api.GSFamilyOut
import com.wellara.gaia.repository.source.api.GSFamilyRemove
import com.wellara.gaia.repository.source.api.GSFamilySearch
import com.wellara.gaia.repository.source.api.GSFamilySet
import com.wellara.gaia.repository.source.api.GSFamilySetting
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Five methods take start and count, and both are sent exactly as passed with no defaults, so
 * every caller chooses its own paging. SG_FAMILY_INFO is declared twice: getFamilyInfo reads it
 * with GET and query parameters, and updateFamilyInfo writes it with POST and a GSFamilySetting
 * body, so only the HTTP method tells the two requests apart. getFamilyMemberInfo is keyed by a
 * user uid, not a family_id. No request is sent until the returned Observable is subscribed.
 */
interface FamilyApi {
    //    家族首页
    @GET("SG_FAMILY_LIST")
    fun getFamilyList(@Query("start") start: Int, @Query("count") count: Int): Observable<GSBaseResponse<GSFamilyList>>

    //    家族运营信息
    @GET("SG_FAMILY_MEMBER_INFO")
    fun getFamilyMemberInfo(@Query("uid") uid: Long): Observable<GSBaseResponse<GSFamilyMemberInfo>>

    //   家族成员
    @GET("SG_FAMILY_MEMBERS")
    fun getFamilyMembers(@Query("family_id") familyId: Long, @Query("start") start: Int, @Query("count") count: Int): Observable<GSBaseResponse<GSFamilyMembers>>

    //    提交申请
    @POST("SG_FAMILY_APPLY")
    fun applyToFamily(@Body familyApply: GSFamilyApply): Observable<GSBaseResponse<BaseModel>>

    //    家族已申请
    @GET("SG_FAMILY_APPLY_LIST_GET")
    fun getFamilyApplyList(@Query("start") start: Int, @Query("count") count: Int): Observable<GSBaseResponse<GSFamilyManagerList>>

    //    已申请审核
    @POST("SG_FAMILY_APPLY_AUDIT")
    fun auditFamilyApply(@Body familyManager: GSFamilyManager): Observable<GSBaseResponse<BaseModel>>

    //    用户退出
    @POST("SG_FAMILY_EXIT")
    fun exitFamily(@Body familyOut: GSFamilyOut): Observable<GSBaseResponse<BaseModel>>

    //    家族踢人
    @POST("SG_FAMILY_MEMBER_REMOVE")
    fun removeFamilyMember(@Body familyRemove: GSFamilyRemove): Observable<GSBaseResponse<BaseModel>>

    //    家族身份设置
    @POST("SG_FAMILY_MEMBER_IDENTITY_SET")
    fun setFamilyIdentity(@Body familySet: GSFamilySet): Observable<GSBaseResponse<BaseModel>>

    //   家族信息
    @GET("SG_FAMILY_INFO")
    fun getFamilyInfo(@Query(value = "family_id") familyId: Long, @Query("start") start: Int, @Query("count") count: Int): Observable<GSBaseResponse<GSFamilyInfo>>

    //    搜索家族
    @GET("SG_FAMILY_SEARCH")
    fun searchFamily(@Query("q") q: String, @Query("start") start: Int, @Query("count") count: Int): Observable<GSBaseResponse<GSFamilySearch>>

    //    家族信息编辑
    @POST("SG_FAMILY_INFO")
    fun updateFamilyInfo(@Body familySetting: GSFamilySetting): Observable<GSBaseResponse<BaseModel>>
}
