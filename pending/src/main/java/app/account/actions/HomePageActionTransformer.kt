package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.G

class HomePageActionTransformer constructor(internal val repository: UserActionConnections?) : G<GSUserAction.GetLocalUserHomeAction, UserResult.GetLocalUserHomeResult> {

    /**
     * The mapper reads repository from this transformer; a null repository is passed straight to
     * UserActionConnections.getRepository.
     */
    override fun a(actions: A<GSUserAction.GetLocalUserHomeAction>): A<UserResult.GetLocalUserHomeResult> {
        return actions.p(HomePageActionMapper(this))
    }

}
