/*
 * Checks that a router jump to the web page path starts WebActivity, and that its web view loads
 * the given URL with a query string added. The stub server here listens on the port of the
 * configured service URL, unlike the other tests, which use the shared startup helper. The test
 * serves a file from that server, jumps with its URL, and builds the captured intent into a live
 * activity.
 */
package com.wellara.gaia.web

import android.view.ViewGroup
import android.webkit.WebView
import app.config2.AppConfig
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.net.URI
import com.wellara.gaia.testing.await

/** A jump to /web/webActivity opens the web page on its URL (with the app's common params). */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Binds to the port of the configured service URL, so the app's requests to that
            // address reach this server.
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }


    @Test
    fun theJumpOpensThePageOnItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        val url = server.fileUrl("help.html")
        ARouter.getInstance().build("/web/webActivity").withString("web_url", url).withInt("web_type", 0).navigation(app)
        val opened = await { shadowOf(app).nextStartedActivity }
        assertEquals(WebActivity::class.java.name, opened.component!!.className)

        val activity = Robolectric.buildActivity(WebActivity::class.java, opened).setup().get()
        // The web view is added to its container after setup, so await retries until its first
        // child is a WebView.
        val webView = await { activity.findViewById<ViewGroup>(R.id.clWebView)?.getChildAt(0) as? WebView }
        val loaded = shadowOf(webView).lastLoadedUrl
        // The loaded URL must be the given one followed by "?"; the check below needs at least one
        // more character after it.
        assertTrue(loaded, loaded.startsWith("$url?"))
        // For example, a url of 20 characters needs a loaded length of at least 22: the url, the
        // "?" and one parameter character.
        assertTrue(loaded, loaded.length > url.length + 1)
    }
}
