package com.wellara.gaia.rmusercomponent.view.homepage.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.setting.BlackListActivity
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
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

/** A user's settings screen (block switch, delete friend) and the blacklist it fills. */
@RunWith(RobolectricTestRunner::class)
class GSUserSettingActivityTest {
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

    /** Logs in with the code texted to [phone]; returns the uid. */
    private fun logIn(phone: String): Long {
        val sdk = AppUserSdk.getInstance()
        var sent: Boolean? = null
        sdk.getPhoneLoginCode("86", phone, object : PhoneLoginCodeListener {
            override fun onSuccess() { sent = true }
            override fun onError(error: NvwaError) {}
        })
        await { sent }
        var user: GSUserInfo? = null
        sdk.loginByPhone("86", phone, server.users.smsOutbox["86$phone"], object : PhoneLoginListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { user = userModel }
            override fun onError(error: NvwaError) {}
        })
        return await { user }.uid
    }

    /** The settings screen of [uid], opened as the program opens it (from a user's page). */
    private fun openSettings(uid: Long): GSUserSettingActivity {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        GSUserSettingActivity.start(page, uid)
        val activity = Robolectric.buildActivity(GSUserSettingActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        await { server.lastRequest("ROMAN_USER_PAGE_INFO_GET") }
        return activity
    }

    private fun RecyclerView.rows(): List<View> {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun theBlockSwitchBlocksTheUserAndTheBlacklistListsThemUntilUnblockedThere() {
        val me = logIn("13800000061")
        val other = server.users.newAccount("8613800000062", false)
        other.profile.addProperty("nick", "小红")
        val settings = openSettings(other.uid)

        settings.findViewById<View>(R.id.iv_switch)!!.performClick()
        await { server.relations.blockedBy(me).takeIf { it == listOf(other.uid) } }
        assertTrue(await { settings.viewState.userState.takeIf { it.isBlack } }.isBlack)

        val blacklist = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val list = blacklist.findViewById<RecyclerView>(R.id.recycle_view)!!
        val row = await { list.rows().singleOrNull() }
        assertEquals("小红", row.findViewById<TextView>(R.id.tv_name)!!.text.toString())

        row.findViewById<View>(R.id.tv_remove)!!.performClick()
        await { server.relations.blockedBy(me).takeIf { it.isEmpty() } }
        await { list.rows().takeIf { it.isEmpty() } }
    }

    @Test
    fun deleteFriendTakesTheUserOffTheFriendsOnTheServer() {
        val me = logIn("13800000063")
        val friend = server.users.newAccount("8613800000064", false)
        server.relations.friendsOf(me).add(friend.uid)
        val settings = openSettings(friend.uid)

        settings.findViewById<View>(R.id.tv_delete)!!.performClick()
        await { server.relations.friendsOf(me).takeIf { friend.uid !in it } }
        assertEquals(View.GONE, settings.findViewById<View>(R.id.tv_delete)!!.visibility)
    }
}
