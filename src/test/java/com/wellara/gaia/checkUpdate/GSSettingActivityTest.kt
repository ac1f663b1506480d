/*
 * Runs GSSettingActivity in Robolectric against a class-wide BackendServer on the app's configured
 * port, and presses its cache row, version-check row and logout button. Dialogs are reached
 * through ShadowDialog's latest dialog, and toasts through ToastUtils' last toast, both matched by
 * their text. The version tests publish a release on the server first. The newer release is then
 * followed from the confirmation to the install intent and to the file written under the cache
 * directory.
 */
package com.wellara.gaia.checkUpdate

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.util.ToastUtils
import app.config2.AppConfig
import app.user.AppUserSdk
import com.wellara.gaia.R
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.update.forgetFileProviderRoots
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.io.File
import java.net.URI
import java.time.Duration
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn

/** The settings screen: clearing the cache, checking for a new version, logging out. */
@RunWith(RobolectricTestRunner::class)
class GSSettingActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }


    private fun row(activity: GSSettingActivity, id: Int) = activity.findViewById<View>(id)!!

    /**
     * Each setting row holds its value in a child with id tv_content, so that id is looked up
     * inside the chosen row rather than in the whole activity.
     */
    private fun content(activity: GSSettingActivity, id: Int) = row(activity, id).findViewById<TextView>(R.id.tv_content)!!.text.toString()

    /**
     * Null when no toast has been shown yet or its view lacks tv_message.
     */
    private fun lastToast() = ToastUtils.toast?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString()
    /**
     * Retries until the newest dialog is both showing and carries the expected text, so an older
     * or closing dialog is never clicked; it then returns that dialog's positive button.
     */
    private fun positiveButtonOf(text: String) = await {
        ShadowDialog.getLatestDialog()?.takeIf {
            it.isShowing && it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == text
        }
    }.findViewById<View>(R.id.tvPositive)!!

    @Test
    fun clearingTheCacheEmptiesItAndShowsTheNewSize() {
        // 3000 bytes written to filesDir give the cache row a size in KB before the clear.
        val cached = File(RuntimeEnvironment.getApplication().filesDir, "cached.bin").apply { writeBytes(ByteArray(3000)) }
        val activity = Robolectric.buildActivity(GSSettingActivity::class.java).setup().get()
        assertTrue(content(activity, R.id.user_2).endsWith("KB"))

        row(activity, R.id.user_2).performClick()
        // A second of main-looper time lets the clear and the size refresh run before the file and
        // the row are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(cached.exists())
        // An emptied cache is expected to read "0.00B": two decimals followed by the unit.
        assertEquals("0.00B", content(activity, R.id.user_2))
    }

    @Test
    fun aNewerReleaseIsOfferedAndItsPackageDownloadedForInstall() {
        // 2048 bytes of varied values, so the byte comparison below catches a truncated or wrong
        // file.
        val apk = ByteArray(2048) { (it * 7).toByte() }
        // Version 9.9.9 is published above the app's own version, so the check offers an update.
        server.app.publish("9.9.9", 0, "新版本", apk)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(GSSettingActivity::class.java).setup().get()

        row(activity, R.id.user_3).performClick()
        forgetFileProviderRoots()
        positiveButtonOf("发现新版本，是否升级？").performClick()
        val install = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The download must land at update/app-<version>.apk in the app's cache directory.
        assertArrayEquals(apk, File(app.cacheDir, "update/app-9.9.9.apk").readBytes())
    }

    @Test
    fun aReleaseThatIsNotNewerSaysTheAppIsUpToDate() {
        // 0.1.7 is published as not newer than the app, so the check must answer with the
        // up-to-date toast.
        server.app.publish("0.1.7", 0, "", ByteArray(16))
        val activity = Robolectric.buildActivity(GSSettingActivity::class.java).setup().get()

        row(activity, R.id.user_3).performClick()
        await { lastToast()?.takeIf { it == "当前为最新版本" } }
        // No update dialog may be open: any showing dialog with a positive button would mean an
        // upgrade was offered.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tvPositive) != null })
    }

    @Test
    fun loggingOutEndsTheSessionAndOpensTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        val sdk = AppUserSdk.getInstance()
        // The uid is kept to check that the server's logout request names this user.
        val uid = server.logIn("13800000061").uid
        val activity = Robolectric.buildActivity(GSSettingActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.tv_logout)!!.performClick()
        positiveButtonOf("确定退出登录?").performClick()
        // Only an intent for the login screen's class is taken; other started activities are
        // passed over.
        val login = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FenviRexActivity::class.java.name } }
        assertEquals(uid.toString(), server.lastRequest("USERCETER_SESSION_LOGOUT")!!.query["uid"])
        // The login screen is started with CLEAR_TASK and the settings screen finishes, so back
        // cannot return to it.
        assertTrue(activity.isFinishing && login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // sdk was taken before the logout, so this checks that the same instance has dropped its
        // user.
        assertNull(sdk.userCopy)
    }
}
