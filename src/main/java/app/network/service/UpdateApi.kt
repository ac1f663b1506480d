/*
 * Declares the Rx version of the update check, and UserApi also maps APP_UPDATE_CHECK as a suspend
 * function.
 */
package app.network.service

import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface UpdateApi {
    @GET("APP_UPDATE_CHECK")
    fun checkAppUpdate(): Observable<GSBaseResponse<GSUpdateModel>>
}
