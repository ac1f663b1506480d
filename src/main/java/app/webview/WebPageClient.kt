/*
 * Reacts to page events for WebViewFragment. After each load it copies the title into the header.
 * When the fragment's lazy flag is 1, it also reveals the close button and backdrop, and it backs
 * the activity out when loading fails. Links with the custom scheme go to DeepLinkRouter and are
 * not loaded.
 */
package app.webview

import android.annotation.TargetApi
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.net.Uri
import app.deeplink.DeepLinkRouter
import app.log.Logger
import app.user.click.ClickObservables
import com.wellara.gaia.web.R
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.rxjava3.disposables.Disposable

class WebPageClient(val fragment: WebViewFragment) : WebViewClient() {
    /**
     * This is the current close-button subscription. Because it is disposed and replaced on each
     * finished load, at most one FinishConsumer stays attached.
     */
    private var closeClicks: Disposable? = null

    override fun onPageFinished(view: WebView?, s: String?) {
        super.onPageFinished(view, s)
        // Titles beginning with "h" are ignored, so a title shaped like a URL, for example, does
        // not replace the header text.
        if (view?.title != null && !view.title!!.startsWith("h")) {
            fragment.view?.findViewById<TextView>(R.id.include_tv_title)?.text = view.title
        }
        Logger.infoWithTag("QWebView", "onPageFinished title :" + view?.title)
        // Each finished load, redirects included, subscribes the click consumer in place of the last.
        if (fragment.lazy == 1) {
            fragment.view?.findViewById<ImageView>(R.id.iv_close)?.let { view ->
                view.visibility = View.VISIBLE
                closeClicks?.dispose()
                closeClicks = ClickObservables.clicks(view)
                        .subscribe(FinishConsumer(this))
            }
            // In lazy mode, every finished load shows the backdrop view and sets the status bar to
            // a semi-transparent black.
            fragment.view?.findViewById<View>(R.id.iv_bg)?.visibility = View.VISIBLE
            fragment.activity?.window?.statusBarColor = Color.parseColor("#b3000000")
        }
    }

    override fun onReceivedError(webView: WebView?,
                                 i: Int,
                                 s: String?,
                                 s1: String?) {
        super.onReceivedError(webView, i, s, s1)
        Logger.infoWithTag("QWebView", "onReceivedError  failingUrl = $s1")
        // This calls the activity's back handling, not the fragment's onBackPressed, so WebView
        // history is not stepped through first.
        if (fragment.lazy== 1) {
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * This callback fires for HTTP error statuses on any resource, so in lazy mode a single
     * failing subresource also backs the activity out.
     */
    @TargetApi(23)
    override fun onReceivedHttpError(webView: WebView?,
                                     webResourceRequest: WebResourceRequest?,
                                     webResourceResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        Logger.infoWithTag("QWebView", "onReceivedHttpError  errorResponse = " + webResourceResponse?.statusCode + " phrase = " + webResourceResponse?.reasonPhrase)
        if (fragment.lazy== 1) {
            fragment.activity?.onBackPressed()
        }
    }

    override fun onReceivedSslError(webView: WebView?,
                                    sslErrorHandler: SslErrorHandler?,
                                    sslError: SslError?) {
        // The method only defers to super, whose default handling cancels the load.
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String): Boolean {
        Logger.infoWithTag("QWebView", "shouldOverrideUrlLoading = true  url : $url")
        if (url.startsWith("roman://") && fragment.webView != null) {//处理Deeplink
            fragment.activity?.let { DeepLinkRouter.routeUri(it, Uri.parse(url)) }
            return true
        }
        // Every other URL takes the default path, which lets the WebView load it itself.
        return super.shouldOverrideUrlLoading(webView, url)
    }

    /**
     * Newer form of the error callback; lazy mode backs out the same way here, main-frame
     * failures through the older form that super forwards to.
     */
    @TargetApi(23)
    override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        Logger.infoWithTag("QWebView", "onReceivedError  WebResourceError = $webResourceError")
        // In lazy mode only failures outside the main frame back out here. A failed image or
        // script inside a page therefore also closes it.
        if (fragment.lazy==1 && !webResourceRequest.isForMainFrame) {
            fragment.activity?.onBackPressed()
        }
    }
}
