/*
 * Opens a WebViewFragment in web_container for the URL and type taken from the launching intent,
 * and sends back presses to that fragment. The fragment's arguments come from fragmentArguments so
 * that a subclass can change them.
 */
package com.wellara.gaia.web

import android.os.Bundle
import app.webview.WebViewFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity

/**
 * Host of the web page (/web/webActivity): a WebViewFragment for the extra web_url, with
 * web_type as its type (1 shows the guard-rules icon). Back goes through the page's history.
 */
@Route(path = "/web/webActivity")
open class WebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack two pages.
        if (savedInstanceState == null) {
            val fragment = WebViewFragment()
            fragment.arguments = fragmentArguments(intent.getStringExtra("web_url") ?: "", intent.getIntExtra("web_type", 0))
            supportFragmentManager.beginTransaction().add(R.id.web_container, fragment).commit()
        }
    }

    open fun fragmentArguments(url: String, type: Int): Bundle = WebViewFragment.bundleForType(url, type)

    override fun onBackPressed() {
        // When the container holds no WebViewFragment, the activity's own back handling runs
        // instead.
        val fragment = supportFragmentManager.findFragmentById(R.id.web_container) as? WebViewFragment
        if (fragment != null) fragment.onBackPressed() else super.onBackPressed()
    }
}
