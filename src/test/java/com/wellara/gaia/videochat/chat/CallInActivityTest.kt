package com.wellara.gaia.videochat.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.config2.AppConfig
import app.crypto.RsaKeyStore
import app.service.ServiceLocator
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.core.api.NvwaCommonService
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.conn.core.crypto.RsaKey
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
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
import stubs.server.BackendServer
import stubs.server.Calls
import stubs.server.LongConnection
import java.net.URI
import java.time.Duration

/** An incoming call from another account (the server acting for it), answered and hung up. */
@RunWith(RobolectricTestRunner::class)
class CallInActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> await(seconds: Long = 10, what: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** With a page in front (so the connection config is polled), logs a user in by phone until online. */
    private fun logIn(phone: String): Long {
        RsaKeyStore(app).setPublicKey(RsaKey(LongConnection.PUBLIC_ID, server.conn.storedPublicKey()))
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sdk = AppUserSdk.getInstance()
        sdk.logout() // a user another test left logged in
        var sent = false
        sdk.getPhoneLoginCode("86", phone, object : PhoneLoginCodeListener {
            override fun onSuccess() { sent = true }
            override fun onError(error: NvwaError) {}
        })
        await { sent.takeIf { it } }
        var user: GSUserInfo? = null
        sdk.loginByPhone("86", phone, server.users.smsOutbox["86$phone"], object : PhoneLoginListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { user = userModel }
            override fun onError(error: NvwaError) {}
        })
        val uid = await { user }.uid
        ServiceLocator.getInstance().getService(NvwaCommonService::class.java).onLogin(uid, user!!.sid)
        await { server.conn.isOnline(uid).takeIf { it } }
        return uid
    }

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    @Test
    fun aCallRingsIsAnsweredOpensTheVideoChatAndIsHungUp() {
        val me = logIn("13800000101")
        val caller = server.users.newAccount(null, false)
        caller.profile.addProperty("nick", "小兰")
        caller.gold = 600.0
        val call = server.calls.call(caller.uid, me, 1)

        val ring = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallInActivity::class.java.name } }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("小兰", await { shadowOf(notifications).getNotification(200) }.extras.getString("android.title"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val callIn = Robolectric.buildActivity(CallInActivity::class.java, ring).setup().get()
        callIn.findViewById<View>(R.id.tvStartCall)!!.performClick()

        val chat = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == VideoChatActivity::class.java.name } }
        assertEquals(Calls.CALLING, call.status)
        assertTrue(callIn.isFinishing)
        val params = chat.getSerializableExtra("chat_params") as VideoChatParams
        assertEquals(call.calleeStream, params.pushStreamId)
        val video = Robolectric.buildActivity(VideoChatActivity::class.java, Intent(chat)).setup().get()
        await { server.lastRequest("ROMAN_MEDIACENTER_CALL_HEARTBEAT") }

        video.findViewById<View>(R.id.tvHangup)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive)!!.performClick()
        await { video.isFinishing.takeIf { it } }
        assertEquals(Calls.STOPPED, call.status)
        assertTrue(server.conn.unacked(caller.uid).any { it.toString().contains("roman.call.n.ht") })
    }
}
