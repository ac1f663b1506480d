/*
 * Declares two Retrofit gift requests: a POST that sends one gift as the body, and a GET for the
 * gift wall's first screen.
 */
package app.network.service

import com.wellara.gaia.repository.source.api.GSGiftAPIModel
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import io.reactivex.Flowable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GiftApi {

    @POST("SG_SENDGIFT_BUZ_SEND_V1")
    fun sendGift(@Body gift: GSGiftAPIModel.GSGift): Observable<GSBaseResponse<BaseModel>>

    /**
     * Returns a Flowable, unlike sendGift's Observable, and sends buz_type as an integer query
     * parameter.
     */
    @GET("SG_GIFTWALL_FIRST_SCREEN")
    fun getGiftWallFirstScreen(@Query("buz_type") buzType: Int): Flowable<GSBaseResponse<GSGiftAPIModel.WallResponse>>
}
