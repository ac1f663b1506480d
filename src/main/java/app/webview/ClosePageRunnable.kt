/*
 * Runs the fragment's back step, so closePage can post it to the UI thread.
 */
package app.webview

class ClosePageRunnable(private val reference: WebViewFragment) : Runnable {

    override fun run() {
        reference.onBackPressed()
    }

}
