package app.viewstate

import app.chat.contract.ServiceRoutes
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.rxjava3.functions.Consumer

class VoiceRecordConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // fragment.context may be null once the fragment is detached; the route then opens from
        // the application context.
        ARouter.getInstance().build(ServiceRoutes.JumpRoutes.UserRoutes.VOICE_RECORD_PATH).navigation(fragment.context)
    }
}
