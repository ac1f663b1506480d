/*
 * Opens BlackListActivity after a phone number is logged in on a class-wide BackendServer, then
 * checks what the screen shows. That covers the status view added to the content frame when the
 * list comes back empty, the request the list was loaded with, and the title bar with its back
 * button.
 */
package com.wellara.gaia.commoncomponent.setting

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellara.gaia.commoncomponent.R
import app.config2.AppConfig
import com.wellara.gaia.rmbasecomponent.view.CommonStatusView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.net.URI
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn

/** The blacklist screen against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class BlackListActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }


    @Test
    fun anEmptyBlacklistShowsTheEmptyView() {
        server.logIn("13800000065")

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The status view appears in the content frame only after the list reply arrives, so await
        // searches the frame's direct children until one is a CommonStatusView.
        val empty = await { (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CommonStatusView>().firstOrNull() }
        assertEquals("暂无数据", empty.textView.text.toString())
        // The request is read back from the server: the first load must send time as an empty
        // value.
        assertEquals(0, server.lastRequest("SG_FEEDBACK_USER_BLOCK_LIST")!!.query["time"]!!.length)
    }

    @Test
    fun theTitleBarNamesThePageAndItsBackButtonClosesIt() {
        server.logIn("13825000001")

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        assertEquals("黑名单", activity.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        activity.findViewById<View>(R.id.imgBack)!!.performClick()
        // The back button only has to finish the activity; isFinishing is true as soon as finish
        // is called.
        assertTrue(activity.isFinishing)
    }
}
