package app.viewstate

import io.reactivex.rxjava3.functions.Consumer as g_2

class DialogConsumer<T>(val fragment: UserModels) : g_2<Unit> {

    override fun accept(t: Unit) {
        // Same jump as the popup consumer, with id 0, type 1 and an empty callback.
        fragment.context?.let { context ->
            fragment.jumpService.jumpToLazyWebView(context, 0L, 1) {

            }
        }
    }
}
