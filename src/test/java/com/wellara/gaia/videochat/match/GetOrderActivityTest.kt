/*
 * Tests order taking. The server sends another user's pairing ask to the logged-in user and waits
 * for the app to ack it over the long connection. The app then opens a get-order page, which the
 * test builds and accepts. Both tests use the same two helpers: invited sets up the ask and
 * returns the opened page's intent, and assertChatOpened checks the chat that accepting opens. The
 * two tests differ only in the user's gender and the page class expected.
 */
package com.wellara.gaia.videochat.match

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.service.ServiceLocator
import com.obronix.common.core.api.NvwaCommonService
import com.wellara.gaia.R
import com.wellara.gaia.checkUpdate.GSSettingActivity
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import com.wellara.gaia.videochat.chat.VideoChatActivity
import org.junit.After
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
import stubs.server.Calls

/**
 * Order taking: another user's pairing ask reaches this user over the long connection, the app acks it,
 * and the match the server shows opens the get-order page (female or male side); accepting starts the chat.
 */
@RunWith(RobolectricTestRunner::class)
class GetOrderActivityTest {
    companion object {
        /**
         * Shared by both tests; started before the first and stopped after the last.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by invited and kept for the rest of the test; it is the logged-in user's uid.
     */
    private var me = 0L

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    /** Logs in a user of [gender] and has an asker of the other gender ask for them; returns the opened page's intent and the ask. */
    private fun invited(phone: String, gender: Int, page: Class<out Activity>): Pair<Intent, Calls.Ask> {
        // The account is created under the 86-prefixed form of the number that is logged in next.
        server.users.newAccount("86$phone", false).profile.addProperty("gender", gender)
        me = server.logInOnline(phone)
        Robolectric.buildActivity(GSSettingActivity::class.java).setup() // a page of the app in front
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val asker = server.users.newAccount(null, false)
        asker.profile.addProperty("nick", "小明")
        // The asker gets the other gender: 3 - 2 gives 1, and 3 - 1 gives 2.
        asker.profile.addProperty("gender", 3 - gender)
        asker.gold = 600.0
        // The server's ask targets the logged-in user's gender; its ack set is filled when the app
        // acknowledges it.
        val ask = server.calls.ask(asker.uid, gender)
        await { (me in ask.acked).takeIf { it } } // the app acked the invitation over the long connection
        // Waits for the page class the caller expects, skipping other started activities.
        val open = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == page.name } }
        assertEquals(ask.askNo, open.getStringExtra("ask_no"))
        assertEquals(asker.uid, open.getLongExtra("uid", 0))
        // Returns the intent for the test to build, since Robolectric does not launch started
        // activities.
        return open to ask
    }

    /** The chat the accepted order opened: it is this user's side of the call the server paired. */
    private fun assertChatOpened(ask: Calls.Ask) {
        val chat = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoChatActivity::class.java.name } }
        val params = chat.getSerializableExtra("chat_params") as VideoChatParams
        assertEquals(Calls.ASK_PAIRED, ask.status)
        // This user accepted the order and is the callee of the paired call, so the chat pushes on
        // the callee's stream; the peer is the asker.
        assertEquals(ask.call.calleeStream, params.pushStreamId)
        assertEquals(ask.uid, params.peerUid)
        // The asker is told of the pairing by a push still pending on its connection.
        assertTrue(server.conn.unacked(ask.uid).any { it.toString().contains("roman.pair.c.ad") })
    }

    @Test
    fun aFemaleAcceptsTheOrderAndTheVideoChatStarts() {
        // Gender 2 is paired with GetOrderActivity here.
        val (open, ask) = invited("13815000002", 2, GetOrderActivity::class.java)
        val page = Robolectric.buildActivity(GetOrderActivity::class.java, open).setup().get()
        assertEquals("小明", page.findViewById<TextView>(R.id.tvName)!!.text.toString())

        page.findViewById<View>(R.id.tvAccept)!!.performClick()
        assertChatOpened(ask)
        assertEquals(ask.call.callId, page.callId)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aMaleStartsTheCallInAndTheVideoChatStarts() {
        // Gender 1 is paired with GetOrderMaleActivity, which is checked without the call id the
        // other page holds.
        val (open, ask) = invited("13815000003", 1, GetOrderMaleActivity::class.java)
        val page = Robolectric.buildActivity(GetOrderMaleActivity::class.java, open).setup().get()
        assertEquals("小明", page.findViewById<TextView>(R.id.tvName)!!.text.toString())

        page.findViewById<View>(R.id.tvAccept)!!.performClick()
        assertChatOpened(ask)
        assertTrue(page.isFinishing)
    }
}
