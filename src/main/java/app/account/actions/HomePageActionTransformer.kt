package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable as A
import io.reactivex.ObservableTransformer as G

class HomePageActionTransformer constructor(internal val repository: UserActionConnections?) : G<GSUserAction.GetLocalUserHomeAction, UserResult.GetLocalUserHomeResult> {

    /**
     * The mapper reads repository from this transformer; a null repository is passed straight to
     * UserActionConnections.getRepository.
     */
    override fun apply(actions: A<GSUserAction.GetLocalUserHomeAction>): A<UserResult.GetLocalUserHomeResult> {
        return actions.flatMap(HomePageActionMapper(this))
    }

}
