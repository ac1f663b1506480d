package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.IsCertInfoCallback
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse

class RetryResponseRunnable(val outer: IsCertInfoCallback, val response: GSBaseResponse) : Runnable {
    override fun run() {
        // Repeats the check through the callback's activity; the stored response is not read here.
        outer.activity.isCertInfo()
    }
}
