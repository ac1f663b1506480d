/*
 * Turns one wall action into a result stream for the flatMap in GiftWallTransformer, reaching the
 * repository and schedulers through the transformer's connections.
 */
package app.account.actions

import app.action.model.GiftAction
import app.middleware.result.GiftResult
import io.reactivex.Observable
import io.reactivex.functions.Function

// Loads the gift wall and emits InFlight first, then Success or Failure.
class GiftWallFlow(private val transformer:GiftWallTransformer):
            Function<GiftAction.GiftFirstWallAction, Observable<GiftResult.GiftFirstWallResult>>{
    override fun apply(action: GiftAction.GiftFirstWallAction): Observable<GiftResult.GiftFirstWallResult> {
        // A load error becomes a Failure result, so it does not end the outer stream. Work is
        // subscribed on the new-thread scheduler and results are observed on the IO scheduler.
        // InFlight, added last by startWith, is emitted on the subscribing thread before the load
        // starts.
        return transformer.connections.repository.loadGiftWall(action)
            .toObservable()
            .map { product -> GiftResult.GiftFirstWallResult.Success(product) }
            .cast(GiftResult.GiftFirstWallResult::class.java)
            .onErrorReturn { error -> GiftResult.GiftFirstWallResult.Failure(error) }
            .subscribeOn(transformer.connections.schedulerProvider.newThreadScheduler())
            .observeOn(transformer.connections.schedulerProvider.ioScheduler())
            .startWith(GiftResult.GiftFirstWallResult.InFlight)
    }
}
