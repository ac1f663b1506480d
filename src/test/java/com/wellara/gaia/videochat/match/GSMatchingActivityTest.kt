package com.wellara.gaia.videochat.match

import android.app.Activity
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
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import stubs.server.Calls
import stubs.server.LongConnection
import java.net.URI
import java.time.Duration

/** Random matching: the user asks to be paired and stops before a match. */
@RunWith(RobolectricTestRunner::class)
class GSMatchingActivityTest {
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
    fun aMatchTheUserStopsIsCancelledAndTheScreenCloses() {
        val me = logIn("13800000103")
        server.users.accounts[me]!!.gold = 600.0
        val matching = Robolectric.buildActivity(GSMatchingActivity::class.java).setup().get()
        val ask = await { server.calls.asks.values.firstOrNull { it.uid == me } }
        await { matching.askNo.takeIf { it == ask.askNo } }

        matching.findViewById<View>(R.id.iv_stop_matching)!!.performClick()
        await { matching.isFinishing.takeIf { it } }
        assertEquals(Calls.ASK_ENDED, ask.status)
        assertEquals(ask.askNo, server.lastRequest("ROMAN_PAIRING_CANCEL").param("ask_no"))
    }
}
