package app.viewstate

import io.reactivex.rxjava3.functions.Consumer as g_2

class DialogConsumer<T>(val fragment: UserFragment) : g_2<Unit> {

    override fun accept(t: Unit) {
        // Same jump as the popup consumer, with peer id 0, scene 1 and an empty callback.
        fragment.context?.let { context ->
            fragment.jumpService.jumpToRechargePage(context, 0L, 1) {

            }
        }
    }
}
