/*
 * Covers the guide page where the user agrees before verification, the protocol page it links to,
 * and two ways of leaving once the SDK activity runs. One is pressing back during the blink step;
 * the other is giving up after the server refuses the actions. guide() grants the camera
 * permission and builds the demo and guide activities. agreeAndVerify() ticks the checkbox, clicks
 * agree, and builds the SDK activity from the intent the guide started. The server records each
 * consent, and the first test awaits one for its uid.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.webank.facelight.R
import com.webank.facelight.ui.FaceGuideActivity
import com.webank.facelight.ui.FaceProtocalActivity
import com.webank.facelight.ui.FaceVerifyActivity
import com.webank.facelight.ui.fragment.FaceRecordFragment
import com.webank.mbank.wecamera.WeCamera
import app.user.AppUserSdk
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.BackendServer
import java.time.Duration

/** Face verification's authorization page, its protocol page, and leaving during the liveness actions. */
@RunWith(RobolectricTestRunner::class)
class FaceVerifyProtocolTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Shared by all tests: the guide is built from the intent the demo started, which await polls
     * until it appears.
     */
    private fun guide(): Pair<FaceVerifyDemoActivity, FaceGuideActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        return demo to Robolectric.buildActivity(FaceGuideActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()
    }

    /** Agrees on the authorization page and returns the verification's activity. */
    private fun FaceGuideActivity.agreeAndVerify(): FaceVerifyActivity {
        // The checkbox must be clicked first, because the agree button stays disabled until then,
        // as the first test checks.
        findViewById<View>(R.id.wbcf_protocal_cb)!!.performClick()
        findViewById<View>(R.id.wbcf_protocal_btn)!!.performClick()
        return Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    @Test
    fun verificationStartsOnlyOnceTheProtocolIsAgreedAndTheAgreementIsRecorded() {
        val uid = server.logIn("13821000001").uid
        val (_, guide) = guide()
        val agree = guide.findViewById<View>(R.id.wbcf_protocal_btn)!!
        assertFalse(agree.isEnabled)
        guide.findViewById<View>(R.id.wbcf_protocal_cb)!!.performClick()
        assertTrue(agree.isEnabled)
        agree.performClick()

        assertEquals(FaceVerifyActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        // Agreeing finishes the guide, so it is no longer under the SDK activity.
        assertTrue(guide.isFinishing)
        // The consent reaches the server asynchronously; await polls until a record whose first
        // field is this uid as a string appears.
        await { server.faceCert.consents.firstOrNull { it[0] == uid.toString() } }
    }

    @Test
    fun theProtocolLinkOpensTheProtocolPageWhoseBackLeavesIt() {
        server.logIn("13821000002")
        val (_, guide) = guide()
        // The details link opens FaceProtocalActivity, and its left button finishes only that
        // activity, leaving the guide open.
        guide.findViewById<View>(R.id.wbcf_protocol_details)!!.performClick()
        val intent = shadowOf(guide).nextStartedActivity
        assertEquals(FaceProtocalActivity::class.java.name, intent.component!!.className)

        val protocol = Robolectric.buildActivity(FaceProtocalActivity::class.java, intent).setup().get()
        protocol.findViewById<TextView>(R.id.wbcf_left_button)!!.performClick()
        assertTrue(protocol.isFinishing)
        assertFalse(guide.isFinishing)
    }

    @Test
    fun backDuringTheActionsCancelsTheVerification() {
        server.logIn("13821000003")
        // Any non-null bytes let the flow get past face detection to the actions; no face is
        // enrolled for this user.
        WeCamera.lens(ByteArray(2048) { 3 })
        val (demo, guide) = guide()
        val sdk = guide.agreeAndVerify()
        val page = await {
            // Polls in 100 ms steps until the record page's tip shows the blink prompt, that is,
            // until the actions have started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (sdk.fragmentManager.findFragmentById(android.R.id.content) as? FaceRecordFragment)
                ?.takeIf { FaceRecordFragment.getTipText(it).text.toString() == guide.getString(R.string.wbcf_blinking) }
        }

        // Only the key-up of back is dispatched to the page's view; it cancels the verification
        // and both the SDK and demo activities finish.
        page.view!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(sdk.isFinishing && demo.isFinishing)
    }

    @Test
    fun actionsTheServerDoesNotGiveAskToRetryAndGivingUpEndsTheVerification() {
        AppUserSdk.getInstance().logout() // no session: the server refuses the order's actions
        // No face is given, because the failure expected here comes from the refused actions and
        // not from the camera.
        WeCamera.lens(null)
        val (demo, guide) = guide()
        val sdk = guide.agreeAndVerify()
        // Each pass runs pending looper work, and the nullable cast lets await keep polling until
        // a dialog exists.
        val dialog = await { shadowOf(Looper.getMainLooper()).idle(); ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
        // The title is the SDK's network-failure string, the prompt shown for the refused request.
        assertEquals(guide.getString(R.string.wbcf_network_fail), shadowOf(dialog).title)

        // The negative button gives up; once the looper runs the pending work, both activities
        // have finished.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sdk.isFinishing && demo.isFinishing)
    }
}
