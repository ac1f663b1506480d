/*
 * Tests the random matching screen against the stub backend. Building the screen makes the app
 * send a pairing ask to the server. Each test first waits until the server holds that ask and the
 * screen holds the same ask number. Then it either stops the match, which must cancel the ask and
 * close the screen, or has a new account answer the ask, which must open the video chat.
 */
package com.wellara.gaia.videochat.match

import android.Manifest
import android.view.View
import app.service.ServiceLocator
import com.obronix.common.core.api.NvwaCommonService
import com.wellara.gaia.R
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
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.chat.VideoChatActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import stubs.server.BackendServer
import stubs.server.Calls

/** Random matching: the user asks to be paired and stops before a match, or is paired and goes to the video chat. */
@RunWith(RobolectricTestRunner::class)
class GSMatchingActivityTest {
    companion object {
        /**
         * One server for the class, started before the first test and stopped after the last.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    @Test
    fun aMatchTheUserStopsIsCancelledAndTheScreenCloses() {
        val me = server.logInOnline("13800000103")
        server.users.accounts[me]!!.gold = 600.0
        val matching = Robolectric.buildActivity(GSMatchingActivity::class.java).setup().get()
        val ask = await { server.calls.asks.values.firstOrNull { it.uid == me } }
        // Both sides must agree on the ask number before acting, so a stop or an answer refers to
        // the ask the screen knows.
        await { matching.askNo.takeIf { it == ask.askNo } }

        matching.findViewById<View>(R.id.iv_stop_matching)!!.performClick()
        await { matching.isFinishing.takeIf { it } }
        assertEquals(Calls.ASK_ENDED, ask.status)
        // The cancel request sent to the server carries the same ask number in its ask_no
        // parameter.
        assertEquals(ask.askNo, server.lastRequest("ROMAN_PAIRING_CANCEL").param("ask_no"))
    }

    @Test
    fun aMatchAnotherUserAcceptsOpensTheVideoChatWithThem() {
        val me = server.logInOnline("13815000001")
        server.users.accounts[me]!!.gold = 600.0
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val matching = Robolectric.buildActivity(GSMatchingActivity::class.java).setup().get()
        val ask = await { server.calls.asks.values.firstOrNull { it.uid == me } }
        await { matching.askNo.takeIf { it == ask.askNo } }

        val partner = server.users.newAccount(null, false)
        partner.profile.addProperty("nick", "小红")
        // A new account answers the ask, which makes the server pair the two users and tell the
        // app.
        server.calls.answerAsk(partner.uid, ask.askNo, 1)
        val chat = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoChatActivity::class.java.name } }
        val params = chat.getSerializableExtra("chat_params") as VideoChatParams
        assertEquals(ask.call.callId, params.callId)
        // This user made the ask and is the caller of the paired call, so the chat pushes on the
        // caller's stream.
        assertEquals(ask.call.callerStream, params.pushStreamId)
        assertEquals(partner.uid, params.peerUid)
        assertEquals(Calls.ASK_PAIRED, ask.status)
        // The matching screen finishes once it has handed over to the chat.
        assertTrue(matching.isFinishing)
    }
}
