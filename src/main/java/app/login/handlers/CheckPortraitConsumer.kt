/*
 * On each Unit event, opens the user info page through the activity's jump service.
 */
package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import io.reactivex.rxjava3.functions.Consumer

class CheckPortraitConsumer(private val activity: GSCheckProtraitActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        // The activity is finished in the callback passed here.
        GSCheckProtraitActivity.jumpServiceOf(activity)
            .jumpToPercentUserInfoPage(activity) { activity.finish() }
    }
}
