/*
 * Tests the calling screen for an outgoing call against the stub backend. The screen is opened
 * through the router as the app opens it, and the test builds the captured intent into a live
 * activity. Then it drives the server's side of the call. In the first test the callee refuses,
 * and the screen must close with the refusal toast. In the second the callee answers, the caller's
 * balance is lowered, and the chat must count down and offer a recharge dialog.
 */
package com.wellara.gaia.videochat.chat

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.matching.RechargeDialog
import com.wellara.gaia.R
import app.base.util.ToastUtils
import app.service.ServiceLocator
import com.obronix.common.core.api.NvwaCommonService
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.shadows.ShadowToast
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
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import stubs.server.BackendServer
import stubs.server.Calls

/** A call to another account that the callee (the server acting for it) refuses. */
@RunWith(RobolectricTestRunner::class)
class CallOutActivityTest {
    companion object {
        /**
         * Shared by both tests; started once before the first test and stopped after the last.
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
    fun aCallTheCalleeRefusesClosesTheCallingScreen() {
        val me = server.logInOnline("13800000102")
        ToastUtils.setToast(null) // the app's one toast, once made, is not shown again
        // Enough gold to place the call; the second test starts with less.
        server.users.accounts[me]!!.gold = 600.0
        val callee = server.users.newAccount(null, false)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val peer = GSProfile().also { it.uid = callee.uid; it.nick = "小明" }
        ARouter.getInstance().build("/video_chat/call_out").withSerializable("call_params", peer).navigation(app)
        val open = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallOutActivity::class.java.name } }
        val calling = Robolectric.buildActivity(CallOutActivity::class.java, open).setup().get()

        // The calling screen asks the server to create the call; await polls until a call from
        // this user to the callee exists.
        val call = await { server.calls.calls.values.firstOrNull { it.caller == me && it.callee == callee.uid } }
        assertTrue(server.conn.unacked(callee.uid).any { it.toString().contains("roman.call.n.cp") })
        // The refusal needs the screen to hold the call's id first, or the push that carries the
        // refusal could not be matched to it.
        await { calling.callId }
        // Refused just after a status poll (every 2 s), so that the refusal's push closes the screen before
        // the next poll's "stopped" could (that one says the peer hung up).
        val polls = { server.requests.count { it.key == "ROMAN_MEDIACENTER_CALL_STATUS" } }
        // Snapshots the poll count so the await below waits for a new poll to arrive, not an old
        // one.
        val before = polls()
        await { polls().takeIf { it > before } }
        // Gives the just-answered poll time to be handled before the refusal is sent.
        Thread.sleep(200)
        server.calls.refuse(callee.uid, call.callId)

        await { calling.isFinishing.takeIf { it } }
        assertEquals(Calls.STOPPED, call.status)
        // The toast for a refusal, as opposed to the text a "stopped" poll would show.
        assertEquals("对方拒绝了你的通话邀请", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLowBalanceInTheCallCountsDownAndItsRechargeButtonOpensTheRechargeDialog() {
        val me = server.logInOnline("13800000103")
        // A lower balance than the first test's; the balance is lowered again once the call is
        // answered.
        server.users.accounts[me]!!.gold = 60.0
        val callee = server.users.newAccount(null, false)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val peer = GSProfile().also { it.uid = callee.uid; it.nick = "小明" }
        ARouter.getInstance().build("/video_chat/call_out").withSerializable("call_params", peer).navigation(app)
        val open = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallOutActivity::class.java.name } }
        val calling = Robolectric.buildActivity(CallOutActivity::class.java, open).setup().get()
        val call = await { server.calls.calls.values.firstOrNull { it.caller == me && it.callee == callee.uid } }
        await { calling.callId }
        // The server answers as the callee, which makes the app open the video chat.
        server.calls.answerCall(callee.uid, call.callId)
        val chat = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoChatActivity::class.java.name } }
        server.users.accounts[me]!!.gold = 30.0 // half a minute left

        val video = Robolectric.buildActivity(VideoChatActivity::class.java, chat).setup().get()
        val recharge = video.findViewById<View>(R.id.tvRecharge)!!
        // The recharge button only appears once the app sees the low balance, so the test waits
        // for it.
        await { recharge.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(video.findViewById<TextView>(R.id.tvCountdown)!!.text.contains("秒后通话将结束"))
        recharge.performClick()
        // Runs the main looper's pending work so the dialog's fragment transaction is committed
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(video.supportFragmentManager.findFragmentByTag(RechargeDialog.TAG) is RechargeDialog)
    }
}
