/*
 * Wraps an update-info error as a Failure result so it reaches the stream as an item.
 */
package app.account.actions

import app.middleware.result.UpdateResult

object UpdateFailureWrapper : Function1<Throwable, UpdateResult.GetUpdateInfoResult.Failure> {
    override fun invoke(p1: Throwable) = UpdateResult.GetUpdateInfoResult.Failure(p1)

}
