package com.wellara.gaia.rmusercomponent.view.edit

import android.hardware.Camera
import app.brilanix.BrilaNix
import com.webank.facelight.ui.FaceVerifyActivity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.server.BackendServer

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

    @After
    fun noCamera() = ShadowCamera.clearCameraInfo()

    @Test
    fun theFrontCameraOpensAndItsPreviewFrameStartsTheLivenessSteps() {
        server.logIn("13822000001")
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        WeCamera.lens(ByteArray(2048) { 5 })
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        val sdk = Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(demo).nextStartedActivity).setup().get()
        val page = sdk.fragmentManager.findFragmentById(android.R.id.content) as FaceVerifyActivity.LivenessPage

        val camera = await { page.camera?.takeIf { it.isCameraReady && BrilaNix.isPreviewCallbackRunning(it) } }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        val device = BrilaNix.getPreviewParams(camera).camera
        assertTrue(shadowOf(device).isPreviewing)
        assertEquals("请正对屏幕", page.tip.text.toString())

        shadowOf(device).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))
        await { page.tip.text.toString().takeIf { it == FaceVerifyActivity.LivenessPage.ACTIONS[0] } }
    }
}
