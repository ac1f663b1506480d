/*
 * Runs after a blacklist call succeeds, replacing the cached home page of action.uid with a copy
 * whose isBlack flag is updated.
 */
package app.user.datasource

import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.functions.Consumer

class BlackListBuddyConsumer(val repository: UserActionRepository, val action: GSUserAction.BlackListBuddyAction) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        val home = repository.cache[action.uid]
        // With no cached page for the uid, nothing is published and no cache entry is made.
        if (home != null) {
            val newHome = home.copy(isBlack = action.state == 1)
            repository.userInfoSubject.onNext(newHome)
            repository.cache[action.uid] = newHome
        }
    }
}
