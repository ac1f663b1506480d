package hall.presenter

import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import io.reactivex.functions.Consumer

/**
 * T is unused; the action runs on each click emission and opens the family page for this profile's
 * uid.
 */
class ProfileJumpAction<T>(val presenter: HallItemPresenter, val profile: GSProfile) : Consumer<Unit> {
    override fun accept(t: Unit) {
        HallItemPresenter.jumpServiceOf(presenter).jumpToFamily(profile.uid)
    }
}
