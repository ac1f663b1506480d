/*
 * Connects WebView chrome events to WebViewFragment. File-chooser requests from page forms, in
 * both the single-Uri and the Uri-array form, go to the fragment's webOpenPhotosManager, which
 * must already exist by then. A received page title is copied into the header text. A window-close
 * request from the page finishes the hosting activity.
 */
package app.webview

import android.net.Uri
import android.widget.TextView
import com.wellara.gaia.web.R
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.log.Logger

class WebChromeHandler(val fragment: WebViewFragment) : WebChromeClient() {

    /**
     * Neither method is an override; both hand the single-Uri callback to the same manager method,
     * so acceptType is never used.
     */
    fun handleFileUploadCallback(uploadMsg: ValueCallback<Uri>) {
        fragment.webOpenPhotosManager.handleFileUploadCallback(fragment,uploadMsg)
    }

    fun handleFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
        fragment.webOpenPhotosManager.handleFileUploadCallback(fragment,uploadMsg)
    }

    override fun onCloseWindow(view: WebView?) {
        fragment.activity?.finish()
    }

    override fun onReceivedTitle(view: WebView?, s: String?) {
        super.onReceivedTitle(view, s)
        if (s.isNullOrBlank()) return
        // Titles starting with "h" are skipped, the same rule WebPageClient.onPageFinished
        // applies, so such a title leaves the header unchanged.
        if (s.startsWith("h")) return
        fragment.view?.findViewById<TextView>(R.id.include_tv_title)?.text = s
        Logger.infoWithTag("QWebView", "onReceivedTitle title :" + view?.title)
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        fragment.webOpenPhotosManager.handleFileChooser(fragment, filePathCallback)
        // Returning true tells the WebView that this code now owns filePathCallback, so the
        // manager must deliver a value to it.
        return true
    }

    /**
     * Single-Uri form of the chooser callback; the two strings it receives are not used.
     */
    override fun openFileChooser(uploadMsg: ValueCallback<Uri>, s: String?, s1: String?) {

        fragment.webOpenPhotosManager.handleFileUploadCallback(fragment, uploadMsg)
    }
}
