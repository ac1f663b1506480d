/*
 * Stores each successfully fetched home page in the repository cache under action.id, replacing
 * any earlier entry for that id.
 */
package app.user.datasource

import app.user2.UserState
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.functions.Consumer

class HomePageCacheConsumer(val repository: UserActionRepository, val action: GSUserAction.GetUserHomeAction) : Consumer<UserState.HomePageInfo> {
    override fun accept(t: UserState.HomePageInfo?) {
        // A null page throws NullPointerException at the !!.
        repository.cache.put(action.id, t!!)
    }
}
