/*
 * On each Unit event, opens the home page of the user in userInfo through the card's jumpService.
 * The cast throws unless the profile is a non-null GSProfile.
 */
package app.audio

import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.imbizcomponent.view.UserCardWidget
import io.reactivex.rxjava3.functions.Consumer

class UserCardFollowAction<T>(private val userCard: UserCardWidget, private val userInfo: GSUserInfo) : Consumer<Unit> {
    override fun accept(t: Unit) {
        userCard.jumpService.jumpToHomePage((userInfo.profile as GSProfile).uid)
    }
}
