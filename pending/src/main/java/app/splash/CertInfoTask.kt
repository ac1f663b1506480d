package app.splash

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse

/**
 * Calls isCertInfo on the owner's activity; the response is not read.
 */
class CertInfoTask(private val owner: CertInfoHelper, private val response: GSBaseResponse?) : Runnable {

    override fun run() {
        owner.activity.isCertInfo()
    }
}
