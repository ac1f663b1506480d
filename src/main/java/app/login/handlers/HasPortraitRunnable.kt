package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse

/**
 * The response is held but unused; this only repeats the portrait check.
 */
class HasPortraitRunnable(private val activity: FenviRexActivity, private val response: GSBaseResponse<*>) :
    Runnable {
    override fun run() {
        activity.hasPortrait()
    }
}
