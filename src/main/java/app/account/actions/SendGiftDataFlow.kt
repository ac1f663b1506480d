/*
 * Turns one send action into a result stream for the flatMap in SendGiftDataTransformer; the gift
 * repository's submitAction makes the request.
 */
package app.account.actions

import app.action.model.GiftAction
import app.middleware.result.GiftResult
import io.reactivex.Observable
import io.reactivex.functions.Function

// Sends the gift and emits InFlight first, then Success or Failure.
class SendGiftDataFlow(private val transformer:SendGiftDataTransformer):
    Function<GiftAction.SendGiftAction,Observable<GiftResult.SendGiftDataResult>>{
    override fun apply(action: GiftAction.SendGiftAction): Observable<GiftResult.SendGiftDataResult> {
        // cast widens Success to the SendGiftDataResult parent, so onErrorReturn and startWith can
        // add Failure and InFlight to the same stream. Work starts on the new-thread scheduler and
        // results are observed on the IO scheduler.
        return transformer.connections.repository.submitAction(action)
            .toObservable()
            .map { product ->
                GiftResult.SendGiftDataResult.Success(product) }
            .cast(GiftResult.SendGiftDataResult::class.java)
            .onErrorReturn { error ->
            GiftResult.SendGiftDataResult.Failure(error) }
            .subscribeOn(transformer.connections.schedulerProvider.newThreadScheduler())
            .observeOn(transformer.connections.schedulerProvider.ioScheduler())
            .startWith(GiftResult.SendGiftDataResult.InFlight)

    }

}
