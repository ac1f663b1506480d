package app.viewstate

import io.reactivex.rxjava3.functions.Consumer

class DialogConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // Same jump as the popup consumer, with peer id 0, scene 1 and an empty callback.
        fragment.context?.let { context ->
            fragment.jumpService.jumpToRechargePage(context, 0L, 1) {

            }
        }
    }
}
