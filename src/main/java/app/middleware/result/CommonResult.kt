/*
 * Represents a share request as an MviResult: Success holds GSShareInfo, Failure the Throwable,
 * and InFlight carries no data.
 */
package app.middleware.result

import com.wellara.gaia.repository.data.common.GSShareInfo

import app.mvi.MviResult

sealed class CommonResult : MviResult {
    sealed class ShareResult : CommonResult() {
        data class Success(val share: GSShareInfo) : ShareResult()
        data class Failure(val error: Throwable) : ShareResult()
        object InFlight : ShareResult()
    }
}
