package hall.presenter

import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import io.reactivex.rxjava3.functions.Consumer

/**
 * T is unused; the action runs on each click emission and opens the home page for this profile's
 * uid.
 */
class ProfileJumpAction<T>(val presenter: HallItemPresenter, val profile: GSProfile) : Consumer<Unit> {
    override fun accept(t: Unit) {
        HallItemPresenter.jumpServiceOf(presenter).jumpToHomePage(profile.uid)
    }
}
