package app.viewstate

import io.reactivex.rxjava3.functions.Consumer as g_2

class PopupConsumer<T>(val fragment: UserModels) : g_2<Unit> {

    override fun accept(t: Unit) {
        // Opens the lazy web view with id 0 and type 1 and an empty completion block.
        fragment.context?.let { context ->
            fragment.jumpService.jumpToLazyWebView(context, 0L, 1) {

            }
        }
    }
}
