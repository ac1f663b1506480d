/*
 * Runs the splash activity against a BackendServer on the port taken from
 * AppConfig.SERVICE_INFO_URL. Each test publishes an app version on the server, grants the storage
 * permission and builds the splash, then waits with a local await for the dialog or the activity
 * the splash opens. One test checks the update dialog and the install of the downloaded package;
 * the others check where the splash sends a logged-out user or one whose stored session the server
 * has ended.
 */
package com.wellara.gaia.splash

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.update.forgetFileProviderRoots
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The program's first screen against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The port comes from the app's service URL, so the app's requests reach this server.
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Idles the main looper every 20 ms until what gives a value, failing with an AssertionError
     * after 10 seconds.
     */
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
    fun aForcedUpdateShowsAnUndismissableDialogWhoseButtonInstallsTheDownloadedPackage() {
        // The package content, compared later with the downloaded file.
        val apk = ByteArray(4096) { it.toByte() }
        // A newer version with release notes, which the splash shows in its update dialog.
        server.app.publish("9.9.9", 1, "修复了一些问题", apk)
        val app = RuntimeEnvironment.getApplication()
        // Granted beforehand so the splash does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("修复了一些问题", dialog.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        // No negative button and not cancelable: the dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvNegative)!!.visibility)
        assertFalse(shadowOf(dialog).isCancelable)

        // Earlier tests' data directories are cached in FileProvider, so the roots are cleared
        // before the install builds its URI.
        forgetFileProviderRoots()
        dialog.findViewById<View>(R.id.tvPositive)!!.performClick()
        // The install shows as an ACTION_VIEW intent started from the application.
        val install = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The download lands in the cache directory under update/, named after the version.
        assertArrayEquals(apk, File(app.cacheDir, "update/app-9.9.9.apk").readBytes())
        // The dialog stays up after the install is started.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun startWhileLoggedOutOpensTheLoginScreen() {
        AppUserSdk.getInstance().logout() // a login that another test left in the user store
        // An old version with empty content, so no update dialog stands in the way.
        server.app.publish("0.0.1", 1, "", ByteArray(0))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val login = await { shadowOf(app).nextStartedActivity }
        assertEquals(FenviRexActivity::class.java.name, login.component!!.className)
        await { splash.isFinishing.takeIf { it } } // the jump runs on the computation scheduler: finish() follows the start there
    }

    @Test
    fun aStoredLoginWhoseSessionTheServerEndedGoesBackToTheLoginScreen() {
        server.app.publish("0.0.1", 1, "", ByteArray(0))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val sdk = AppUserSdk.getInstance()
        // The login is made by hand: request a code, wait for it, then log in with the code the
        // server keeps in smsOutbox under "86" plus the number.
        var sent: Boolean? = null
        sdk.getPhoneLoginCode("86", "13800000041", object : PhoneLoginCodeListener {
            override fun onSuccess() { sent = true }
            override fun onError(error: NvwaError) {}
        })
        var user: GSUserInfo? = null
        await { sent }
        sdk.loginByPhone("86", "13800000041", server.users.smsOutbox["8613800000041"],
                object : PhoneLoginListener<GSUserInfo> {
                    override fun onNewData(userModel: GSUserInfo) { user = userModel }
                    override fun onError(error: NvwaError) {}
                })
        // Ending the sessions on the server leaves the login stored in the SDK but no longer
        // valid.
        server.users.endSessions(await { user }.uid)
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val login = await { shadowOf(app).nextStartedActivity }
        assertEquals(FenviRexActivity::class.java.name, login.component!!.className)
    }
}
