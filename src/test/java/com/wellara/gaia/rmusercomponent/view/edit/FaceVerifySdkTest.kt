/*
 * Tests what the SDK does before verification opens. It logs in to the SDK server and takes that
 * server's config, and with needAuth set to "false" the demo goes straight to FaceVerifyActivity
 * with no guide page. It also covers camera permission. A request refused with rationale shows the
 * SDK's dialog, and declining it ends verification. An interrupted request that comes back with
 * empty arrays leaves verification open.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.Manifest
import android.app.AlertDialog
import com.webank.facelight.R
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.ui.FaceVerifyActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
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

/** The face-verify SDK's login and remote config before a verification, and a refused camera. */
@RunWith(RobolectricTestRunner::class)
class FaceVerifySdkTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theSdkLogsInAndTakesItsConfigFromTheServerBeforeTheVerificationOpens() {
        val uid = server.logIn("13830000001").uid
        server.faceSdk.needAuth = "false" // the SDK server asks for no authorization page
        // The SDK's lightFaceAreaMin later reads back this same string, which shows the remote
        // config was applied before the activity started.
        server.faceSdk.config.addProperty("androidFaceAreaMinAct", "0.2")
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()

        val next = await { shadowOf(demo).nextStartedActivity }
        assertEquals(FaceVerifyActivity::class.java.name, next.component!!.className)
        // logins holds one entry per SDK login, and userId is the app uid as a string.
        assertTrue(server.faceSdk.logins.values.any { it.userId == uid.toString() })
        assertEquals("0.2", WbCloudFaceVerifySdk.getInstance().lightFaceAreaMin)
    }

    @Test
    fun aCameraRefusedAgainEndsTheVerification() {
        server.logIn("13830000002")
        server.faceSdk.needAuth = "false"
        val app = RuntimeEnvironment.getApplication()
        // The camera permission is not granted here, and rationale true is what the platform
        // reports after an earlier refusal; the SDK answers with its own dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        val sdk = Robolectric.buildActivity(FaceVerifyActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()

        // The dialog is read without await because it is up once setup() returns.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.wbcf_open_camera_permission), shadowOf(dialog).message)
        // Declining finishes the SDK activity asynchronously, then the demo too, and no fragment
        // is ever added to the content view.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        await { sdk.isFinishing.takeIf { it } }
        assertTrue(demo.isFinishing)
        assertNull(sdk.fragmentManager.findFragmentById(android.R.id.content))
    }

    @Test
    fun anInterruptedCameraRequestLeavesTheVerificationOpen() {
        server.logIn("13830000003")
        server.faceSdk.needAuth = "false"
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        val sdk = Robolectric.buildActivity(FaceVerifyActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()
        // The system answers a request that was interrupted with empty arrays.
        sdk.onRequestPermissionsResult(FaceVerifyActivity.REQUEST_CAMERA, emptyArray(), IntArray(0))
        assertFalse(sdk.isFinishing)
    }
}
