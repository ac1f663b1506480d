/*
 * Runs one face verification under Robolectric with two cameras registered: a back camera at id 0
 * and a front camera at id 1. It checks that the front camera is the one opened, and that preview
 * frames pushed through its shadow lead to the success page. The BackendServer is started once for
 * the class and stopped after it, and the camera list is cleared after each test. The order of
 * steps matters: log in, enrol the face, set WeCamera.lens, grant the camera permission, then
 * build the demo, guide and SDK activities in turn.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.brilanix.BrilaNix
import app.face.verify.result.FaceResultFragment
import com.webank.facelight.R
import com.webank.facelight.ui.FaceGuideActivity
import com.webank.facelight.ui.FaceVerifyActivity
import com.webank.facelight.ui.fragment.FaceRecordFragment
import com.webank.mbank.wecamera.WeCamera
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.server.BackendServer
import java.time.Duration

/** Face verification on a device with a front camera: the camera facade's preview frames run the liveness steps. */
@RunWith(RobolectricTestRunner::class)
class FaceVerifyCameraTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * ShadowCamera.addCameraInfo is static, so without this clear the cameras added in one test
     * would still be listed in later tests of the same run.
     */
    @After
    fun noCamera() = ShadowCamera.clearCameraInfo()

    @Test
    fun theFrontCameraOpensAndItsPreviewFramesCarryTheVerification() {
        val uid = server.logIn("13822000001").uid
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // The front camera is the second entry, so the id check below shows the code picks it by
        // facing and not by taking the first camera.
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        // The same array is enrolled on the server and handed to WeCamera.lens, and the success
        // text expected at the end depends on both getting these bytes.
        val face = ByteArray(2048) { (it * 5).toByte() }
        server.faceCert.enrol(uid, face)
        WeCamera.lens(face)
        // The permission is granted before the demo activity is built, so no permission dialog
        // stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        // await polls its block until it gives a non-null value, which here is the intent the demo
        // activity starts.
        val guide = Robolectric.buildActivity(FaceGuideActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()
        guide.findViewById<View>(R.id.wbcf_protocal_cb)!!.performClick()
        guide.findViewById<View>(R.id.wbcf_protocal_btn)!!.performClick()
        val sdk = Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        val page = sdk.fragmentManager.findFragmentById(android.R.id.content) as FaceRecordFragment

        // Frames are invoked only after the camera reports ready and BrilaNix reports its preview
        // callback running; before that, no callback would receive them.
        val camera = await { page.camera?.takeIf { it.isCameraReady && BrilaNix.isPreviewCallbackRunning(it) } }
        // ShadowCamera keeps the last id passed to Camera.open, so 1 is the front entry.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        val device = BrilaNix.getPreviewParams(camera).camera
        assertTrue(shadowOf(device).isPreviewing)

        // Only the camera's frames reach the detector: each one the test lets the camera give.
        val result = await(20) {
            // Each pass feeds one zeroed frame of 640 × 480 × 3 / 2 = 460800 bytes, the size of a
            // 640 × 480 frame at 12 bits per pixel.
            shadowOf(device).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))
            // 100 ms of main-looper time per pass lets the liveness steps' timers advance between
            // frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The safe cast returns null while the record page is still showing, so await keeps
            // feeding frames for up to 20 until the result fragment replaces it.
            sdk.fragmentManager.findFragmentById(android.R.id.content) as? FaceResultFragment
        }
        assertEquals("验证成功", result.view!!.findViewById<TextView>(R.id.tip_type)!!.text.toString())
    }
}
