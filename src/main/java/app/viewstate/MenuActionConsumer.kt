/*
 * On each emitted Unit, opens the ROMAN_GOLD_DETAIL_H5 web page. The null check on the context
 * keeps requireContext from throwing.
 */
package app.viewstate

import app.chat.contract.ServiceRoutes
import io.reactivex.rxjava3.functions.Consumer

class MenuActionConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        if (fragment.context != null) {
            fragment.jumpService.jumpToWebView(fragment.requireContext(), ServiceRoutes.H5Pages.ROMAN_GOLD_DETAIL_H5)
        }
    }
}
