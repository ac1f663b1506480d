/*
 * Declares two Retrofit GETs without parameters as suspend functions, so they must be called from
 * a coroutine and return the GSBaseResponse directly instead of an RxJava stream.
 */
package app.network.service

import com.wellara.gaia.repository.source.api.FreeMsgInfo
import com.wellara.gaia.repository.source.api.RechargeInfo
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import retrofit2.http.GET

interface RechargeBagApi {

    //首次充值礼包
    @GET("ROMAN_USER_FIRST_PAY_INFO")
    suspend fun getFirstPayInfo(): GSBaseResponse<RechargeInfo>

    //赠送时间Api
    @GET("ROMAN_BAG_FREEIM")
    suspend fun getFreeMsgInfo(): GSBaseResponse<FreeMsgInfo>
}
