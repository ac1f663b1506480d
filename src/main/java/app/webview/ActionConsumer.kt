/*
 * Shows a GuardRuleDialog through the fragment's fragment manager, with no tag, each time a click
 * is emitted.
 */
package app.webview

import io.reactivex.rxjava3.functions.Consumer
import guard.rule.dialog.GuardRuleDialog

class ActionConsumer(private val fragment: WebViewFragment) : Consumer<Unit> {

    override fun accept(t: Unit) {
        val dialog = GuardRuleDialog()
        dialog.show(fragment.requireFragmentManager(), null)
    }
}
