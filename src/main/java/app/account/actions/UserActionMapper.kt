/*
 * Maps one add-or-delete-buddy action to a result stream, building the success and error mappers
 * per action so each result carries that action's state. Work runs on the io scheduler and
 * delivery on the main scheduler, after InFlight.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import io.reactivex.Observable

class UserActionMapper<T, R>(private val transformer: UserActionTransformer<*, *>) : io.reactivex.functions.Function<GSUserAction.AddAndDeleteBuddyAction, io.reactivex.Observable<UserResult.AddAndDeleteBuddyResult>> {
    override fun apply(action: GSUserAction.AddAndDeleteBuddyAction): Observable<UserResult.AddAndDeleteBuddyResult> {
        return transformer.user.repository.addAndDeleteBuddy(action).toObservable()
            .map(UserActionSuccessMapper<Any?, Any?>(action))
            .ofType(UserResult.AddAndDeleteBuddyResult::class.java)
            .onErrorReturn(UserActionErrorMapper<Any?, Any?>(action))
            .subscribeOn(transformer.user.schedulerProvider.ioScheduler())
            .observeOn(transformer.user.schedulerProvider.mainScheduler())
            .startWith(UserResult.AddAndDeleteBuddyResult.InFlight)
    }
}
