/*
 * Hosts a WebView inside a fragment and configures it from the fragment's arguments bundle.
 * onAttach reads the flags, and onFinishInflate adjusts the header before building the WebView in
 * initView. Both callbacks, WebPageClient and WebChromeHandler, read lazy, webView and
 * webOpenPhotosManager back from this fragment. Pages can ask to close through the JavaScript
 * bridge. Back navigation steps through WebView history before finishing the activity, and
 * onDestroy detaches and destroys the WebView. The companion builders produce the argument bundles
 * for the three launch modes.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.fragment.BaseFragment
import app.service.ServiceLocator as IKFramework
import app.log.Logger
import app.user.click.ClickObservables
import app.webview.utils.WebOpenPhotosManager
import com.wellara.gaia.web.R
import com.obronix.common.atom.api.AtomService
import android.webkit.WebSettings
import android.webkit.WebView

class WebViewFragment : BaseFragment() {
    /**
     * This is null before initView and again after onDestroy. WebPageClient checks it before
     * routing deep links.
     */
    internal var webView: WebView? = null
    /**
     * A value of 1 hides the title bar, shows the close button and backdrop, and backs out on load
     * errors. It comes from LAZY_KEY and is 0 when that key is absent.
     */
    internal var lazy = 0
    /**
     * A value of 1 shows the right-hand icon, which opens the rule dialog when tapped.
     */
    private var type = 0
    /**
     * When true, the atom query parameters are appended to the URL before it is loaded.
     */
    private var isAtom = true
    /**
     * When true, the page container and the WebView are drawn with transparent backgrounds.
     */
    private var isBack = false

    /**
     * webView 返回值处理类
     */
    internal lateinit var webOpenPhotosManager: WebOpenPhotosManager

    /**
     * Builds the WebView in code, adds it full size to clWebView and starts loading. Every step
     * needs the fragment's view, so this runs only from onFinishInflate.
     */
    private fun initView() {
        webView = WebView(requireContext())
        webView!!.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        requireView().findViewById<ConstraintLayout>(R.id.clWebView)!!.addView(webView)
        val webChromeClient = WebChromeHandler(this)
        val webViewClient = WebPageClient(this)
        if (isBack) {
            requireView().findViewById<ConstraintLayout>(R.id.cons_main)!!.setBackgroundResource(R.color.transparent)
            webView?.setBackgroundColor(Color.TRANSPARENT)
            webView?.background?.alpha = 0
        }
        // Exposes this fragment to page scripts under that name. Scripts can call only the methods
        // marked @JavascriptInterface, here closePage.
        webView?.addJavascriptInterface(this, "InkeSGAPI")
        webView?.webViewClient = webViewClient
        webView?.webChromeClient = webChromeClient
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.javaScriptEnabled = true
        // Pages are always fetched from the network and never served from the HTTP cache.
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.settings?.blockNetworkImage = false
        // 设置App允许混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView?.settings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // The URL is absent when bundleForBack got a blank URL. Then an empty string is loaded or,
        // with atom on, only "?" followed by the parameters.
        val URL_M = arguments?.getString(URL_KEY)
        if (isAtom) {
            val atomURL = getAtomUrl(URL_M ?: "")
            Logger.infoWithTag("QWebView", "atom = true  url : $atomURL")
            webView?.loadUrl(atomURL)
        } else {
            Logger.infoWithTag("QWebView", "atom = false url : $URL_M")
            webView?.loadUrl(URL_M ?: "")
        }
        // The back arrow goes through onBackPressed, so it steps through WebView history first.
        requireView().findViewById<View>(R.id.include_iv_back)!!.setOnClickListener(BackClickListener(this))
    }

    /**
     * 设置atom参数
     */
    private fun getAtomUrl(url: String): String {
        val atomService = IKFramework.getInstance().getService(AtomService::class.java)
        // For example, "/p" becomes "/p?" plus the parameters, while "/p?a=1" becomes "/p?a=1&"
        // plus the parameters.
        return if (url.contains("?")) {
            url + "&" + atomService.getAtomParamsAsURL()
        } else {
            url + "?" + atomService.getAtomParamsAsURL()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun onFinishInflate() {
        // In lazy mode the whole title bar is hidden, and the close button shown by WebPageClient
        // takes its place.
        if (lazy == 1) {
            requireView().findViewById<View>(R.id.include_title)!!.visibility = View.GONE
        }
        if (type == 1) {
            requireView().findViewById<ImageView>(R.id.iv_right)!!.setImageResource(R.drawable.web_icon_right)
            requireView().findViewById<ImageView>(R.id.iv_right)!!.visibility = View.VISIBLE
            ClickObservables.clicks(requireView().findViewById<View>(R.id.iv_right)!!)
                    .subscribe(ActionConsumer(this))
        }
        // The manager must be assigned before initView, because the chrome handler forwards file
        // requests to it.
        webOpenPhotosManager = WebOpenPhotosManager()
        initView()
    }

    /**
     * Goes back one page while the WebView has history; otherwise it finishes the hosting
     * activity. The back arrow and closePage both use this.
     */
    fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView!!.goBack()
        } else {
            activity?.finish()
        }
    }

    @JavascriptInterface
    fun closePage() {
        // JavaScript bridge calls arrive off the UI thread, so the back step is posted to it.
        // Nothing happens once the fragment has no activity.
        activity?.runOnUiThread(ClosePageRunnable(this))
    }

    override fun onDestroy() {
        Logger.errorAlias("KK", "WebFragment onDestroy")
        // The WebView is detached from its parent before destroy(), because a WebView should be
        // removed from the view hierarchy before it is destroyed.
        webView?.let { view ->
            val parent = view.parent as ViewGroup
            parent?.removeView(webView)
            view.clearAnimation()
            view.clearChildFocus(webView)
            view.clearDisappearingChildren()
            view.clearFocus()
            view.clearHistory()
            view.clearMatches()
            view.removeAllViews()
            view.clearSslPreferences()
            view.clearView()
            view.onPause()
            view.destroy()
            // The field is cleared so that later checks of webView see that the WebView is gone.
            webView = null
        }
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flags are read here, before the view exists and before onFinishInflate uses them.
        // With no arguments the field defaults stay: lazy 0, type 0, atom on, transparency off.
        arguments?.let {
            lazy = it.getInt(LAZY_KEY)
            type = it.getInt(TYPE_KEY, 0)
            isAtom = it.getBoolean("IS_ATOM", true)
            isBack = it.getBoolean("IS_BACK", false)
        }
    }


    /**
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param intent      intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results for the file picker are forwarded to the manager, which completes the pending
        // WebView callback.
        webOpenPhotosManager.onActivityResult(requestCode, resultCode, intent)
    }


    companion object {
        const val URL_KEY = "URL"
        const val TYPE_KEY = "TYPE"
        const val LAZY_KEY = "LAZY"

        /**
         * Bundle for a plain page: lazy is 0, no type is set, and the atom and transparency flags
         * keep their defaults.
         */
        @JvmStatic
        fun bundleForUrl(url: String): Bundle {
            val result = Bundle()
            result.putString(URL_KEY, url)
            result.putInt(LAZY_KEY, 0)
            return result
        }

        /**
         * Bundle for overlay mode: lazy is 1 and IS_BACK is true, giving no title bar, a close
         * button, transparent backgrounds and a back-out on errors. A blank URL is left out of the
         * bundle.
         */
        @JvmStatic
        fun bundleForBack(url: String, type: Int): Bundle {
            val result = Bundle()
            if (url.isNotBlank()) {
                result.putString(URL_KEY, url)
            }
            result.putInt(LAZY_KEY, 1)
            result.putBoolean("IS_BACK", true)
            result.putInt(TYPE_KEY, type)
            return result
        }

        /**
         * Works like bundleForUrl but also stores a type; type 1 shows the right-hand action icon.
         */
        @JvmStatic
        fun bundleForType(url: String, type: Int): Bundle {
            val result = Bundle()
            result.putString(URL_KEY, url)
            result.putInt(LAZY_KEY, 0)
            result.putInt(TYPE_KEY, type)
            return result
        }
    }
}
