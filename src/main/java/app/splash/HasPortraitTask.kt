package app.splash

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.splash.SplashActivity

/**
 * Runs the portrait check again on the owner's activity; the response is not read.
 */
class HasPortraitTask(private val owner: SplashActivity, private val response: GSBaseResponse<*>?) : Runnable {

    override fun run() {
        owner.hasPortrait()
    }
}
