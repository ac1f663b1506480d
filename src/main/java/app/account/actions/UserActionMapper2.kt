/*
 * Maps a blacklist-buddy request to a result stream. The repository call runs on the IO scheduler,
 * and its output and errors become results through the ThirdBind mappers built with the action.
 * InFlight is emitted first.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

class UserActionMapper2(private val transformer: UserActionTransformer2) : Function<GSUserAction.BlackListBuddyAction, Observable<UserResult.BlackListBuddyResult>> {
    override fun apply(action: GSUserAction.BlackListBuddyAction): Observable<UserResult.BlackListBuddyResult> {

        val blackListBuddyResult = transformer.repository!!.repository
                .blackListBuddy(action)
                .toObservable()
                .map(ThirdBindSuccessMapper<Any?, Any?>(action))

        // ofType drops any mapped item that is not a BlackListBuddyResult. An error becomes one
        // final result item rather than terminating the stream.
        return blackListBuddyResult
                .ofType(UserResult.BlackListBuddyResult::class.java)
                .onErrorReturn(ThirdBindErrorMapper<Any?, Any?>(action))
                .subscribeOn(transformer.repository!!.schedulerProvider.ioScheduler())
                .observeOn(transformer.repository!!.schedulerProvider.mainScheduler())
                .startWith(UserResult.BlackListBuddyResult.InFlight)
    }

}
