/*
 * Feeds each bind-phone action through BindPhoneActionMapper with flatMap, so overlapping requests
 * run at once and their results may interleave; the mapper reads the repository and schedulers
 * from the user connections passed in.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import io.reactivex.Observable

class BindPhoneTransformer<Upstream, Downstream>(

    val user: UserActionConnections

) : io.reactivex.ObservableTransformer<GSUserAction.BindPhoneAction, UserResult.BindPhoneResult> {

    override fun apply(actions: Observable<GSUserAction.BindPhoneAction>):
            Observable<UserResult.BindPhoneResult> = actions.flatMap(BindPhoneActionMapper<Any?, Any?>(this))

}
