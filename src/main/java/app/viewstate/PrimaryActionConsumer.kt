/*
 * On each emitted Unit, opens a web page through the jump service. Unlike the consumers that check
 * the context, requireContext here throws when the fragment has no context.
 */
package app.viewstate

import app.chat.contract.ServiceRoutes
import io.reactivex.rxjava3.functions.Consumer

class PrimaryActionConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Opens the help and feedback H5 page.
        fragment.jumpService.jumpToWebView(fragment.requireContext(), ServiceRoutes.H5Pages.RM_H5_HELP_FEEDBACK)
    }
}
