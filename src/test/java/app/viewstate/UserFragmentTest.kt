/*
 * Drives MainActivity's Mine tab in Robolectric against a BackendServer that is started once per
 * class on the port of AppConfig.SERVICE_INFO_URL. Each test logs a phone number in on the server
 * and edits the returned account's profile or gold there directly. It then opens the tab and waits
 * with await until the fragment shows the server's values. The share test also installs a WeChat
 * package that the SDK accepts, so the SDK's send path starts an activity whose extras can be read
 * back. The refresh test feeds raw touch events to the pull-to-refresh layout.
 */
package app.viewstate

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.user.AppUserSdk
import com.google.android.material.bottomnavigation.SGBottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.wellara.gaia.R
import com.wellara.gaia.main.MainActivity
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
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import java.net.URI
import java.time.Duration
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn

/**
 * The main screen's "Mine" tab against the replacement backend: the user's page and the share.
 * Native graphics, so that the share's thumbnail is a real PNG (under the SDK's 64 KB limit).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserFragmentTest {
    companion object {
        /**
         * Shared by every test of the class; lateinit because JUnit's BeforeClass fills it before
         * any test runs.
         */
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() {
            // The port is taken from the app's own configured URL, so the app's requests reach
            // this server without any redirection.
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }


    /** Logs in with the code the server texted; the account as the server keeps it. */
    private fun logIn(phone: String) = server.users.accounts[server.logIn(phone).uid]!!

    /**
     * Selecting the bottom navigation item makes MainActivity add the fragment under the menu id
     * as a string tag. await retries the lookup because the fragment transaction may not have run
     * yet.
     */
    private fun openMineTab(): UserFragment {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.findViewById<SGBottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.main_tab_mine
        return await { screen.supportFragmentManager.findFragmentByTag(R.id.main_tab_mine.toString()) as UserFragment? }
    }

    /**
     * Throws if the id is not in the fragment's layout, so a renamed view fails the test at the
     * lookup rather than at a comparison.
     */
    private fun UserFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theMineTabShowsTheLoggedInUsersIdNicknameAndGold() {
        val account = logIn("13800000061")
        // The account is changed on the server before the tab opens, so the tab's first load of
        // the user already carries these values.
        account.profile.addProperty("nick", "小明")
        account.profile.addProperty("gender", 1)
        account.gold = 88.0

        val mine = openMineTab()
        // The gold arrives after a server round trip, so the test waits for it; a gold of 88.0 is
        // expected to show as "88", with no fraction.
        await { mine.text(R.id.tv_male_jine_content).takeIf { it == "88" } }
        assertEquals("ID:${account.uid}", mine.text(R.id.user_tv_id))
        assertEquals("小明", mine.text(R.id.user_tv_name))
        // With gender set to 1 above, the female group must be hidden.
        assertEquals(View.GONE, mine.requireView().findViewById<View>(R.id.group_female)!!.visibility)
    }

    @Test
    fun theServersShareLinkGoesToAWeChatSessionThroughTheSdkOrIsCopied() {
        val account = logIn("13800000062")
        val app = RuntimeEnvironment.getApplication()
        // WeChat as the SDK recognises it: signed with the certificate the SDK checks for.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }
        // Without a package of this name and signature, the SDK finds no WeChat and no activity is
        // started, so the wait for it below would find nothing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature.get(null) as String))
        })
        // The link the server is expected to hand out: its base URL, then /share/ and the uid.
        val link = server.baseUrl() + "/share/" + account.uid

        val mine = openMineTab()
        val share = mine.requireView().findViewById<View>(R.id.rl_share)!!
        share.performClick()
        // Waits until the fragment holds the link fetched from the server before a dialog button
        // is pressed.
        await { mine.shareUrl }
        await { mine.shareDialog?.view }.findViewById<View>(R.id.share_wechat_session)!!.performClick()
        // nextStartedActivity removes each started intent it returns, so the retry passes over any
        // other activity until one aimed at the WeChat package turns up.
        val wechat = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == "com.tencent.mm" } }
        // The SDK passes its request in the intent extras; fromBundle rebuilds it so its scene and
        // link can be compared.
        val request = SendMessageToWX.Req().apply { fromBundle(wechat.extras) }
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene)
        assertEquals(link, (request.message.mediaObject as WXWebpageObject).webpageUrl)

        share.performClick()
        // The second tap reopens the dialog; waiting for isAdded makes sure it is attached again
        // before its view is used.
        await { mine.shareDialog?.takeIf { it.isAdded }?.view }.findViewById<View>(R.id.share_copy_link)!!.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button must put the same link into the first item of the primary clip.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun pullingTheTabDownEnlargesTheParallaxBandAndReloadsTheUser() {
        val account = logIn("13824000001")
        account.profile.addProperty("nick", "甲")
        val mine = openMineTab()
        // Waits for the first load, so a later change of the name can only come from the refresh.
        await { mine.text(R.id.user_tv_name).takeIf { it == "甲" } }
        val smart = mine.requireView().findViewById<SmartRefreshLayout>(R.id.smart)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds of main-looper time pass first, then the test waits for RefreshState.None,
        // so the pull below starts from an idle layout.
        await { smart.state.takeIf { it == RefreshState.None } }
        // The nickname changes on the server only now, so seeing the new one proves the pull
        // reloaded the user.
        account.profile.addProperty("nick", "乙")

        val now = SystemClock.uptimeMillis()
        // All events share one downTime. The press is at y 50, and the eight moves at y 100, 150 …
        // 450 drag the finger 400 pixels down, with event times rising by y milliseconds.
        smart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 50f, 0))
        for (y in 100..450 step 50) smart.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        // Checked before the finger lifts, while the drag still stretches the band.
        assertTrue(mine.requireView().findViewById<View>(R.id.parallax)!!.scaleX > 1f)
        smart.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100f, 450f, 0))
        // One second of looper time lets the release and the refresh callbacks run before the wait
        // for the new name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await { mine.text(R.id.user_tv_name).takeIf { it == "乙" } }
    }
}
