/*
 * On each Unit event, hides the user card with GONE, so it also gives up its layout space.
 */
package app.audio

import android.view.View
import com.wellara.gaia.imbizcomponent.view.UserCardWidget
import io.reactivex.rxjava3.functions.Consumer

class UserCardHideAction<T>(private val userCard: UserCardWidget) : Consumer<Unit> {
    override fun accept(t: Unit) {
        userCard.visibility = View.GONE
    }
}
