package app.account.actions

import app.action.model.CommonAction
import app.middleware.result.CommonResult
import j.b.A

/**
 * Maps each share action to its own result stream; the stream begins with InFlight, then ends with
 * Success or Failure.
 */
class ShareActionMapper<T, R>(private val transformer: ShareTransformer<*, *>):
    j.b.f.o_2<CommonAction.ShareAction, j.b.A<CommonResult.ShareResult>> {

    override fun apply(action: CommonAction.ShareAction): A<CommonResult.ShareResult> {
        // The repository result is wrapped, upcast to ShareResult, and errors become a Failure
        // value, so the action stream is not terminated by an error.
        val ret = transformer.feature.repository
            .share(action)
            .s()
            .v(ShareSuccessWrapper)
            .a(CommonResult.ShareResult::class.java)
            .x(ShareFailureWrapper)
            .c(transformer.feature.schedulerProvider.newThreadScheduler())
            .a(transformer.feature.schedulerProvider.ioScheduler())
            .l(CommonResult.ShareResult.InFlight)
        return ret
    }
}
