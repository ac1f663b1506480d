/*
 * Checks one splash route: an account with gender value 2 and a nick, not certified by the server,
 * is sent to FaceVerifyDemoActivity after login and an old published version.
 */
package com.wellara.gaia.splash

import android.Manifest
import com.wellara.gaia.rmusercomponent.view.edit.FaceVerifyDemoActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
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

/** The splash's route to face verification. */
@RunWith(RobolectricTestRunner::class)
class SplashFaceVerifyTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aWomanTheServerHasNotCertifiedIsSentToFaceVerification() {
        // The account is made first so the login picks up its profile.
        val account = server.users.newAccount("8613814000011", false)
        account.profile.addProperty("gender", 2)
        account.profile.addProperty("nick", "小红")
        server.logIn("13814000011")
        // An old version, so no update dialog blocks the splash.
        server.app.publish("0.0.1", 1, "", ByteArray(0))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        // The first activity the splash starts from the application.
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(FaceVerifyDemoActivity::class.java.name, next.component!!.className)
    }
}
