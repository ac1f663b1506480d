package app.viewstate

import app.user.AppUserSdk
import io.reactivex.rxjava3.functions.Consumer as g_2

class CopyUidConsumer<T>(val fragment: UserFragment) : g_2<Unit> {

    override fun accept(t: Unit) {
        // Goes to the home page of the signed-in uid despite the class name.
        fragment.jumpService.jumpToHomePage(AppUserSdk.getInstance().uid)
    }
}
