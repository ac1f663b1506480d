package app.viewstate

import app.user.GSUserSdk
import io.reactivex.rxjava3.functions.Consumer as g_2

class CopyUidConsumer<T>(val fragment: UserModels) : g_2<Unit> {

    override fun accept(t: Unit) {
        // Goes to the family page for the signed-in uid despite the class name.
        fragment.jumpService.jumpToFamily(GSUserSdk.getInstance().uid)
    }
}
