/*
 * Lets a failed certification answer be retried by code that takes a Runnable, by starting the
 * activity's isCertInfo again.
 */
package app.effectmap

import androidx.lifecycle.lifecycleScope
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.rmusercomponent.view.edit.GSPerfectUserActivity
import com.wellara.gaia.rmusercomponent.view.edit.isCertInfo
import kotlinx.coroutines.launch

/**
 * The perfect-user page's certification check run again after a failed answer (the answer is not
 * read).
 */
class CertInfoRetryRunnable(private val activity: GSPerfectUserActivity, private val response: GSBaseResponse<*>) : Runnable {
    override fun run() {
        // lifecycleScope ties the coroutine to the activity, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch { activity.isCertInfo() }
    }
}
