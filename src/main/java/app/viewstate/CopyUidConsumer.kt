package app.viewstate

import app.user.AppUserSdk
import io.reactivex.rxjava3.functions.Consumer

class CopyUidConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // Goes to the home page of the signed-in uid despite the class name.
        fragment.jumpService.jumpToHomePage(AppUserSdk.getInstance().uid)
    }
}
