/*
 * Runs the face-verification flow on a simulated front camera and checks how the camera is wired
 * to the face pages. Before each test one front camera is registered; after each test it is
 * removed. verify logs a phone in, enrols the face and opens verification through the demo and
 * guide activities. It returns the verification activity's controller so the test can pause it
 * later. With the reflection flag the flow opens the light-reflection page, otherwise the
 * recording page. Tests wait until the camera is ready and previewing, then feed blank 640×480
 * frames until the page leaves its find-face step.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.graphics.Rect
import android.hardware.Camera
import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.brilanix.BrilaNix
import app.face.verify.result.FaceResultFragment
import com.webank.facelight.R
import com.webank.facelight.ui.FaceGuideActivity
import com.webank.facelight.ui.FaceVerifyActivity
import com.webank.facelight.ui.FaceVerifyStatus
import com.webank.facelight.ui.fragment.FaceCompareFragment
import com.webank.facelight.ui.fragment.FaceDetectFragment
import com.webank.facelight.ui.fragment.FaceLiveFragment
import com.webank.facelight.ui.fragment.FaceRecordFragment
import com.webank.mbank.wecamera.WeCamera
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.server.BackendServer
import java.time.Duration

/** The face pages' camera glue on a device with a front camera. */
@RunWith(RobolectricTestRunner::class)
class FaceCameraGlueTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * 2048 bytes of a fixed pattern: byte i is i × 3 cut to a byte, so i = 100 gives 300, stored
     * as 44. The same bytes are enrolled and passed to WeCamera.lens.
     */
    private val face = ByteArray(2048) { (it * 3).toByte() }
    /**
     * 640 × 480 × 3 / 2 = 460 800 bytes, the size of one 640×480 NV21 preview frame; all zeros.
     */
    private val frame = ByteArray(640 * 480 * 3 / 2)

    @Before
    fun frontCamera() {
        // Camera 0 faces front and is mounted at 270 degrees, the value the display orientation
        // check works from.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        WeCamera.lens(face)
    }

    @After
    fun noCamera() = ShadowCamera.clearCameraInfo()

    /**
     * Advances the main looper by 100 ms of its clock, so posted and delayed work up to then runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Logs [phone] in with its face enrolled and opens verification as the program does; the verification's activity. */
    private fun verify(phone: String, reflection: Boolean): ActivityController<FaceVerifyActivity> {
        val uid = server.logIn(phone).uid
        server.faceCert.enrol(uid, face)
        // Users in this set get the light-reflection page; the others get the recording page.
        if (reflection) server.faceCert.reflectionUsers.add(uid)
        // The camera permission is granted up front, so no permission prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        val guide = Robolectric.buildActivity(FaceGuideActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()
        // The protocol box is ticked before the button is clicked.
        guide.findViewById<View>(R.id.wbcf_protocal_cb)!!.performClick()
        guide.findViewById<View>(R.id.wbcf_protocal_btn)!!.performClick()
        // Returns the controller rather than the activity, so a test can drive lifecycle steps
        // such as pause.
        return Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(guide).nextStartedActivity).setup()
    }

    @Test
    fun theLightReflectionPageConfiguresTheCameraAndGivesItsSettingsBack() {
        val activity = verify("13828000002", reflection = true)
        // The page is looked up in the content container, with the looper stepped on each try.
        val page = await { idle(); activity.get().fragmentManager.findFragmentById(android.R.id.content) as? FaceLiveFragment }
        // Waits until the camera is ready and its preview callback is running, so frames fed later
        // reach the page.
        val camera = await { idle(); page.camera?.takeIf { it.isCameraReady && BrilaNix.isPreviewCallbackRunning(it) } }
        val device = BrilaNix.getPreviewParams(camera).camera

        // Configured for the light reflection: white balance locked, metering on the head border, preview turned upright.
        assertTrue(device.parameters.autoWhiteBalanceLock)
        // One metering area from −600 to 600 horizontally and −700 to 700 vertically in the
        // camera's −1000…1000 coordinates, with weight 1000.
        assertEquals(listOf(Camera.Area(Rect(-600, -700, 600, 700), 1000)), device.parameters.meteringAreas)
        // With a front camera at 270 degrees and the display unrotated, (270 + 0) % 360 = 270 and
        // (360 − 270) % 360 = 90.
        assertEquals(90, shadowOf(device).displayOrientation)

        // The camera's frames reach the page: a face in front of the lens is found.
        val status = FaceCompareFragment.getFaceVerifyStatus(page)
        // Frames are fed one per try until the step is no longer find-face.
        await { shadowOf(device).invokePreviewCallback(frame); idle(); status.currentStep.takeIf { it != FaceVerifyStatus.Status.FINDFACE } }

        // Leaving the page closes the camera with its white balance unlocked, the last frame blurred over the preview.
        activity.pause()
        // Pausing the activity leads to the camera being released; the next checks read the
        // released camera's state.
        await { idle(); shadowOf(device).isReleased.takeIf { it } }
        assertFalse(device.parameters.autoWhiteBalanceLock)
        assertTrue(await { idle(); FaceDetectFragment.getController(page).isBlurShown.takeIf { it } })
    }

    @Test
    fun theStartButtonStartsANewAttempt() {
        val sdk = verify("13828000001", reflection = false).get()
        val page = sdk.fragmentManager.findFragmentById(android.R.id.content) as FaceRecordFragment
        // The recording page is expected to be in place right after setup, so it is cast without
        // waiting.
        val device = BrilaNix.getPreviewParams(await { page.camera?.takeIf { it.isCameraReady && BrilaNix.isPreviewCallbackRunning(it) } }).camera
        val status = FaceRecordFragment.getVerifyStatus(page)
        await { shadowOf(device).invokePreviewCallback(frame); idle(); status.currentStep.takeIf { it != FaceVerifyStatus.Status.FINDFACE } }

        val start = FaceRecordFragment.getStartButton(page)
        start.performClick()
        // The button turns disabled as soon as it is clicked, before the looper runs anything.
        assertFalse(start.isEnabled)
        idle()
        // After one idle step the status is back at find-face, which is the start of the new
        // attempt.
        assertEquals(FaceVerifyStatus.Status.FINDFACE, status.currentStep)
        // The button turns enabled again once the new attempt is under way.
        await { idle(); start.isEnabled.takeIf { it } }

        // The new attempt runs to the end.
        val result = await(20) {
            shadowOf(device).invokePreviewCallback(frame); idle()
            sdk.fragmentManager.findFragmentById(android.R.id.content) as? FaceResultFragment
        }
        // A result page showing the success text means the attempt ran to its end.
        assertEquals("验证成功", result.view!!.findViewById<TextView>(R.id.tip_type)!!.text.toString())
    }
}
