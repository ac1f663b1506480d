/*
 * Runs after a buddy add or delete succeeds, replacing the cached home page of action.uid with an
 * updated copy and publishing it.
 */
package app.user.datasource

import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.functions.Consumer

class AddBuddyConsumer(val repository: UserActionRepository, val action: GSUserAction.AddAndDeleteBuddyAction) : Consumer<Boolean> {
    override fun accept(it: Boolean?) {
        val home = repository.cache[action.uid]
        if (home != null) {
            // State 1 gives isBuddy true; any other state gives false.
            val newHome = home.copy(isBuddy = action.state == 1)
            repository.userInfoSubject.onNext(newHome)
            repository.cache[action.uid] = newHome
        }
    }
}
