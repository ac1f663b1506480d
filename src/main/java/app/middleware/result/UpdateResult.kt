/*
 * Represents an update-info request as an MviResult: Success holds the GSUpdateModel, Failure the
 * Throwable, and InFlight carries no data.
 */
package app.middleware.result

import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel

import app.mvi.MviResult

sealed class UpdateResult : MviResult {
    sealed class GetUpdateInfoResult : UpdateResult() {
        data class Success(
            val data: GSUpdateModel
        ) : GetUpdateInfoResult()

        data class Failure(val error: Throwable) : GetUpdateInfoResult()
        object InFlight : GetUpdateInfoResult()
    }
}
