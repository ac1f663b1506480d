/*
 * Wraps a share error as a Failure result so it flows as a normal item.
 */
package app.account.actions

import app.middleware.result.CommonResult

object ShareFailureWrapper : Function1<Throwable, CommonResult.ShareResult.Failure> {
    override fun invoke(p1: Throwable) = CommonResult.ShareResult.Failure(p1)

}
