package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse

class RetryResponseRunnable(val outer: FenviRexActivity, val response: GSBaseResponse<*>) : Runnable {
    override fun run() {
        // Repeats the check on the activity; the stored response is not read here.
        outer.isCertInfo()
    }
}
