package app.user.datasource

import app.user2.UserState
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.functions.Function

/**
 * Reads the cached page for the uid captured at construction; the mapped argument is ignored.
 */
class CachedUserLookup(private val repository: UserActionRepository, private val action: GSUserAction.GetLocalUserHomeAction) : Function<GSUserAction.GetLocalUserHomeAction, UserState.HomePageInfo?> {
    /**
     * Returns null when no page is cached; getCachedUserInfo then completes empty.
     */
    override fun apply(t: GSUserAction.GetLocalUserHomeAction): UserState.HomePageInfo? = repository.cache[action.uid]
}
