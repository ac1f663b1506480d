package app.service.api

import com.wellara.gaia.commoncomponent.service.api.CheckServiceCloseModel
import com.wellara.gaia.commoncomponent.service.api.CheckServiceRequest
import com.wellara.gaia.commoncomponent.service.api.GSJumpResponse
import com.wellara.gaia.commoncomponent.service.api.SignCheckModel

import io.reactivex.Single as J

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2

interface ServiceApi {
    /**
     * The request body is sent as the annotated parameter; the string is a config key passed to
     * the annotation.
     */
    @o_2("DYNCONFIG_CFG_GET")
    fun getCheckServiceClose(@a_2 body: CheckServiceRequest): J<GSJumpResponse<CheckServiceCloseModel>>


    /**
     * Takes no arguments; the sign-check result is wrapped in the same response envelope as the
     * other call.
     */
    @f_2("SG_ACTIVITY_SIGN_CHECK")
    fun getSignCheck(): J<GSJumpResponse<SignCheckModel>>


}
