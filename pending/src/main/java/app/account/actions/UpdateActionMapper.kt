package app.account.actions

import app.action.model.UpdateAction
import app.middleware.result.UpdateResult
import j.b.A

/**
 * Maps each update-info request to a result stream beginning with InFlight, then Success or
 * Failure.
 */
class UpdateActionMapper<T, R>(private val transformer: UpdateTransformer<*, *>):
    j.b.f.o_2<UpdateAction.GetUpdateInfo, j.b.A<UpdateResult.GetUpdateInfoResult>> {

    override fun apply(action: UpdateAction.GetUpdateInfo): A<UpdateResult.GetUpdateInfoResult> {
        // Errors are turned into Failure values, so one failed fetch does not end the whole action
        // stream.
        val ret = transformer.feature.repository
            .fetchUpdate(action)
            .s()
            .v(UpdateSuccessWrapper)
            .a(UpdateResult.GetUpdateInfoResult::class.java)
            .x(UpdateFailureWrapper)
            .c(transformer.feature.schedulerProvider.newThreadScheduler())
            .a(transformer.feature.schedulerProvider.ioScheduler())
            .l(UpdateResult.GetUpdateInfoResult.InFlight)
        return ret
    }
}
