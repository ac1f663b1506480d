/*
 * Starts a SendGiftDataFlow for each incoming send action through flatMap, so sends run
 * concurrently and one send's Failure does not end the stream for later actions.
 */
package app.account.actions

import app.action.model.GiftAction
import app.middleware.result.GiftResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class SendGiftDataTransformer(val connections: GiftActionConnections):
    ObservableTransformer<GiftAction.SendGiftAction,GiftResult.SendGiftDataResult> {
    override fun apply(actions: Observable<GiftAction.SendGiftAction>): Observable<GiftResult.SendGiftDataResult> {
        return actions.flatMap(SendGiftDataFlow(this))
    }
}
