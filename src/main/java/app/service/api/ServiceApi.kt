/*
 * Retrofit declarations for two endpoints, each returning an RxJava Single of a
 * GSJumpResponse-wrapped model.
 */
package app.service.api

import com.wellara.gaia.commoncomponent.service.api.CheckServiceCloseModel
import com.wellara.gaia.commoncomponent.service.api.CheckServiceRequest
import com.wellara.gaia.commoncomponent.service.api.GSJumpResponse
import com.wellara.gaia.commoncomponent.service.api.SignCheckModel

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ServiceApi {
    /**
     * Sends the CheckServiceRequest as the serialized request body.
     */
    @POST("DYNCONFIG_CFG_GET")
    fun getCheckServiceClose(@Body body: CheckServiceRequest): Single<GSJumpResponse<CheckServiceCloseModel>>


    @GET("SG_ACTIVITY_SIGN_CHECK")
    fun getSignCheck(): Single<GSJumpResponse<SignCheckModel>>


}
