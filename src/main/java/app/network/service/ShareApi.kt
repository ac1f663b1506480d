/*
 * Declares two Retrofit GETs that return Observables: share data for a target, and gift-wall
 * resources for a version string.
 */
package app.network.service

import com.wellara.gaia.repository.source.api.GSResListModel
import com.wellara.gaia.repository.source.api.GSShareData
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ShareApi {
    /**
     * Each entry of info becomes an extra query parameter next to target and share_type, and
     * Retrofit fails the call if the map holds a null key or value.
     */
    @GET("SOCIALGAME_OPER_SHARE_INFO_GET")
    fun getShareInfo(
        @Query("target") target: Int,
        @Query("share_type") shareType: Int,
        @QueryMap info: HashMap<String, String>): Observable<GSBaseResponse<GSShareData>>


    @GET("SG_GIFTWALL_RESOURCES_BY_VERSION")
    fun getGiftWallResources(
        @Query("version") version: String): Observable<GSBaseResponse<GSResListModel>>
}
