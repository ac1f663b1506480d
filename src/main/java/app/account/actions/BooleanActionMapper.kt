/*
 * Turns the Boolean outcome of a save into a SaveUserInfoResult Success, pairing it with the tip
 * of the action given at construction.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.functions.Function

internal
class BooleanActionMapper(val action: GSUserAction.SaveUserInfoAction) : Function<Boolean, GSUserResult.SaveUserInfoResult.Success> {
    override fun apply(saved: Boolean): GSUserResult.SaveUserInfoResult.Success {
        return GSUserResult.SaveUserInfoResult.Success(saved, action.tip)
    }
}
