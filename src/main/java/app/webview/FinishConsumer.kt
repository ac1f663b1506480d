/*
 * Finishes the fragment's activity each time the close-button click stream emits; nothing happens
 * once no activity is attached.
 */
package app.webview

import io.reactivex.rxjava3.functions.Consumer

class FinishConsumer(private val webClient: WebPageClient) : Consumer<Unit> {

    override fun accept(t: Unit) {
        webClient.fragment.activity?.finish()
    }

}
