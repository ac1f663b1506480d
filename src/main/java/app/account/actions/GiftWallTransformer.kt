/*
 * Hands each incoming wall action to a new GiftWallFlow through flatMap, so loads for several
 * actions run at once and their results may interleave.
 */
package app.account.actions

import app.action.model.GiftAction
import app.middleware.result.GiftResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class GiftWallTransformer(val connections: GiftActionConnections):
    ObservableTransformer<GiftAction.GiftFirstWallAction, GiftResult.GiftFirstWallResult> {
    override fun apply(actions: Observable<GiftAction.GiftFirstWallAction>): Observable<GiftResult.GiftFirstWallResult> {
        return actions.flatMap(GiftWallFlow(this))
    }

}
