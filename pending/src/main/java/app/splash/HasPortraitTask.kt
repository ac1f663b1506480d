package app.splash

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse

/**
 * Calls unregisterActivity on the owner's activity; the response is not read.
 */
class HasPortraitTask(private val owner: HasPortraitHelper, private val response: GSBaseResponse?) : Runnable {

    override fun run() {
        owner.activity.unregisterActivity()
    }
}
