package com.wellara.gaia.commoncomponent.setting

import android.os.Looper
import android.view.ViewGroup
import app.config2.AppConfig
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.rmbasecomponent.view.CommonStatusView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.net.URI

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

    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun anEmptyBlacklistShowsTheEmptyView() {
        val sdk = AppUserSdk.getInstance()
        var sent: Boolean? = null
        sdk.getPhoneLoginCode("86", "13800000065", object : PhoneLoginCodeListener {
            override fun onSuccess() { sent = true }
            override fun onError(error: NvwaError) {}
        })
        await { sent }
        var user: GSUserInfo? = null
        sdk.loginByPhone("86", "13800000065", server.users.smsOutbox["8613800000065"], object : PhoneLoginListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { user = userModel }
            override fun onError(error: NvwaError) {}
        })
        await { user }

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val empty = await { (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CommonStatusView>().firstOrNull() }
        assertEquals("暂无数据", empty.textView.text.toString())
        assertEquals(0, server.lastRequest("SG_FEEDBACK_USER_BLOCK_LIST")!!.query["time"]!!.length)
    }
}
