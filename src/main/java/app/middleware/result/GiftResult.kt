/*
 * Defines two sealed MviResult families, each with Success, Failure and InFlight cases, so a when
 * over either can be exhaustive.
 */
package app.middleware.result

import com.obronix.common.network.api.BaseModel

import app.gift.model.GiftModel

import app.mvi.MviResult

sealed class GiftResult : MviResult {
    sealed class SendGiftDataResult : GiftResult() {
        /**
         * Success keeps the generic BaseModel response, while the gift wall family carries a typed
         * GiftModel.GiftWall.
         */
        data class Success(val data: BaseModel) : SendGiftDataResult()
        data class Failure(val error: Throwable) : SendGiftDataResult()
        object InFlight : SendGiftDataResult()
    }

    sealed class GiftFirstWallResult : GiftResult() {
        data class Success(val data: GiftModel.GiftWall) : GiftFirstWallResult()
        data class Failure(val error: Throwable) : GiftFirstWallResult()
        object InFlight : GiftFirstWallResult()
    }
}
