/*
 * Sends each local-user-info action through UserInfoActionMapper with flatMap. Overlapping
 * requests are neither cancelled nor queued, and their result streams interleave. The mapper
 * reaches the repository and schedulers through userRepository.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal class GetUserInfoTransformer(internal val userRepository: UserActionConnections) : ObservableTransformer<GSUserAction.GetLocalUserInfoAction, UserResult.GetUserInfoResult> {
    override fun apply(actions: Observable<GSUserAction.GetLocalUserInfoAction>): Observable<UserResult.GetUserInfoResult> {
        return actions.flatMap(UserInfoActionMapper(this))
    }
}
