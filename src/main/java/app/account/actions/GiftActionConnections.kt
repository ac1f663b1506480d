/*
 * Holds the gift repository and scheduler provider that the gift flows reach through their
 * transformers, and builds a transformer for each of the two gift action types. Both transformers
 * only store this reference while being built, so the repository and schedulers are read later,
 * when a flow runs.
 */
package app.account.actions

import app.action.model.GiftAction
import app.gift.repository.CompositeGiftRepository
import app.middleware.result.GiftResult
import app.mvi.MviProcessor
import app.mvi.SchedulerProvider
import io.reactivex.ObservableTransformer

class GiftActionConnections (val repository: CompositeGiftRepository,
                             val schedulerProvider:SchedulerProvider):MviProcessor(){

    val sendGiftDataTransformer:ObservableTransformer<GiftAction.SendGiftAction,GiftResult.SendGiftDataResult> =
        SendGiftDataTransformer(this)
    val giftWallTransformer:ObservableTransformer<GiftAction.GiftFirstWallAction,GiftResult.GiftFirstWallResult> =
        GiftWallTransformer(this)

    /**
     * Each register call pairs an action class with the transformer whose input type is that
     * class.
     */
    override fun registerConnections(connectionsBuilder: MviProcessor.ConnectionsBuilder) {
        connectionsBuilder.register(GiftAction.SendGiftAction::class.java,sendGiftDataTransformer)
        connectionsBuilder.register(GiftAction.GiftFirstWallAction::class.java,giftWallTransformer)
    }
}
