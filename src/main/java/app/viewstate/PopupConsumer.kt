package app.viewstate

import io.reactivex.rxjava3.functions.Consumer

class PopupConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        // Opens the recharge page with peer id 0 and scene 1 and an empty completion block.
        fragment.context?.let { context ->
            fragment.jumpService.jumpToRechargePage(context, 0L, 1) {

            }
        }
    }
}
