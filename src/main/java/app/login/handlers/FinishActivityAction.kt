package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import rx.functions.Action0

class FinishActivityAction(val activity: FenviRexActivity) : Action0 {
    override fun call() {
        // The jump service opens the main page, and the activity finishes only inside its
        // callback.
        FenviRexActivity.getJumpService4(activity).jumpToMain(activity) {
            activity.finish()
        }
    }
}
