/*
 * On each emitted Unit, opens the portrait check screen from the fragment's activity, and does
 * nothing while the fragment is detached.
 */
package app.viewstate

import io.reactivex.rxjava3.functions.Consumer

class ActivityActionConsumer<T>(val fragment: UserFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        fragment.activity?.let {
            fragment.jumpService.jumpToPortraitCheck(it, null)
        }
    }
}
