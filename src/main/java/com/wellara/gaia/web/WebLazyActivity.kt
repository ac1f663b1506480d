/*
 * Same host as WebActivity, except that its fragment gets its arguments from bundleForBack instead
 * of bundleForType; everything else is inherited.
 */
package com.wellara.gaia.web

import android.os.Bundle
import app.webview.WebViewFragment
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Host of the overlay web page (/web/webLazyActivity): no title bar and a see-through background;
 * the close button shows once the page has loaded, and a load error closes the page.
 */
@Route(path = "/web/webLazyActivity")
class WebLazyActivity : WebActivity() {

    override fun fragmentArguments(url: String, type: Int): Bundle = WebViewFragment.bundleForBack(url, type)
}
