/*
 * Wraps the portrait check in a Runnable so that a failed answer can start it again.
 */
package app.effectmap

import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.wellara.gaia.rmusercomponent.view.edit.HasPortraitCheck
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The portrait check after face verification ([HasPortraitCheck]) run again on the main thread
 * after a failed answer (the answer is not read).
 */
class FaceVerifyRetryTask(private val check: HasPortraitCheck, private val response: GSBaseResponse<*>) : Runnable {
    override fun run() {
        // Each run makes a new MainScope, which belongs to no lifecycle, so nothing cancels the
        // check. The check object itself is the coroutine's block.
        MainScope().launch(block = check)
    }
}
