/*
 * Runnable that calls isCertInfo on the owning splash activity; the stored response is never read.
 */
package app.splash

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.splash.SplashActivity

class CertInfoTask(private val owner: SplashActivity, private val response: GSBaseResponse<*>?) : Runnable {

    override fun run() {
        owner.isCertInfo()
    }
}
