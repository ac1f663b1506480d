/*
 * Runs an incoming call end to end against the stub backend. The server places a call from a new
 * account to the logged-in user, and the app's push starts the ringing screen and posts a
 * notification. The test then answers, opens the video chat and hangs up. Robolectric only records
 * started activities, so the test builds each captured intent into a live activity itself, and it
 * checks the server's call object after each step.
 */
package com.wellara.gaia.videochat.chat

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.service.ServiceLocator
import com.obronix.common.core.api.NvwaCommonService
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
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
import org.robolectric.shadows.ShadowDialog
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import stubs.server.BackendServer
import stubs.server.Calls

/** An incoming call from another account (the server acting for it), answered and hung up. */
@RunWith(RobolectricTestRunner::class)
class CallInActivityTest {
    companion object {
        /**
         * One stub server serves every test of the class; it is started before the first test and
         * stopped after the last.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    @Test
    fun aCallRingsIsAnsweredOpensTheVideoChatAndIsHungUp() {
        val me = server.logInOnline("13800000101")
        val caller = server.users.newAccount(null, false)
        caller.profile.addProperty("nick", "小兰")
        caller.gold = 600.0
        // The returned call object stays live on the server, so its status is read later to see
        // what the app reported.
        val call = server.calls.call(caller.uid, me, 1)

        // await retries until an intent for this class shows up, skipping any other activity
        // started before it.
        val ring = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallInActivity::class.java.name } }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("小兰", await { shadowOf(notifications).getNotification(200) }.extras.getString("android.title"))
        // Granted before the screen is built, so the answer click goes ahead without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val callIn = Robolectric.buildActivity(CallInActivity::class.java, ring).setup().get()
        callIn.findViewById<View>(R.id.tvStartCall)!!.performClick()

        val chat = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoChatActivity::class.java.name } }
        assertEquals(Calls.CALLING, call.status)
        assertTrue(callIn.isFinishing)
        val params = chat.getSerializableExtra("chat_params") as VideoChatParams
        // This user is the callee, so the chat pushes on the callee's stream.
        assertEquals(call.calleeStream, params.pushStreamId)
        val video = Robolectric.buildActivity(VideoChatActivity::class.java, Intent(chat)).setup().get()
        // Waits until the chat screen's heartbeat reaches the server, so it is running before the
        // hang-up.
        await { server.lastRequest("ROMAN_MEDIACENTER_CALL_HEARTBEAT") }

        video.findViewById<View>(R.id.tvHangup)!!.performClick()
        // Hanging up asks for confirmation; the positive button of the latest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive)!!.performClick()
        await { video.isFinishing.takeIf { it } }
        assertEquals(Calls.STOPPED, call.status)
        assertTrue(server.conn.unacked(caller.uid).any { it.toString().contains("roman.call.n.ht") })
    }
}
