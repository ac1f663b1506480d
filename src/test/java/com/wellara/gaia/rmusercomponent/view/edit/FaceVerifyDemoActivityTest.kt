/*
 * Runs face verification from the demo activity through the guide and SDK activities to the result
 * page, against a BackendServer that holds enrolled faces and logs each compare. verify() grants
 * the camera permission, agrees on the guide page and returns both activities. resultPage() then
 * advances the main looper in 100 ms steps until a result fragment with a view is showing. Before
 * calling verify(), each test chooses what WeCamera.lens gets: the enrolled bytes, other bytes, or
 * null. It then checks the result texts, the buttons shown, the server's compare log and the
 * account's isCert flag.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.face.verify.result.FaceResultFragment
import com.webank.facelight.R
import com.webank.facelight.ui.FaceGuideActivity
import com.webank.facelight.ui.FaceVerifyActivity
import com.webank.mbank.wecamera.WeCamera
import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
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
import stubs.server.BackendServer
import java.time.Duration

/** Face verification: liveness on the camera stand-in, the compare on the server, the result page. */
@RunWith(RobolectricTestRunner::class)
class FaceVerifyDemoActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A fixed 2048-byte pattern that is enrolled for the passing and the failing users; only the
     * first test also gives it to WeCamera.lens.
     */
    private val idPhoto = ByteArray(2048) { (it * 7).toByte() }

    /** Opens verification as the program does and returns the SDK's activity. */
    private fun verify(): Pair<FaceVerifyDemoActivity, FaceVerifyActivity> {
        // The permission is granted before the demo starts, so the SDK's camera request shows no
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        // The demo starts the guide from its own setup, so the intent is polled with await instead
        // of read once.
        val guide = Robolectric.buildActivity(FaceGuideActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()
        guide.findViewById<View>(R.id.wbcf_protocal_cb)!!.performClick()
        guide.findViewById<View>(R.id.wbcf_protocal_btn)!!.performClick()
        // The guide's intent is read straight after the click, because the agree button starts
        // FaceVerifyActivity at once.
        return demo to Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
    }

    /** Waits for the result page, the pages' countdowns running (the main looper's clock moves on). */
    private fun FaceVerifyActivity.resultPage(previous: FaceResultFragment? = null, seconds: Long = 10): FaceResultFragment = await(seconds) {
        // Each pass runs 100 ms of looper time so the SDK's countdowns move on. The fragment check
        // skips previous by identity, so after a retry the page left from the last attempt is not
        // taken again. It also skips a fragment whose view is still null, which text() and shown()
        // could not read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        (fragmentManager.findFragmentById(android.R.id.content) as? FaceResultFragment)?.takeIf { it !== previous && it.view != null }
    }

    /**
     * Both helpers throw if the fragment has no view or the id is not in it, so they are only used
     * on pages that resultPage returned.
     */
    private fun FaceResultFragment.text(id: Int) = view!!.findViewById<TextView>(id)!!.text.toString()
    private fun FaceResultFragment.shown(id: Int) = view!!.findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun theEnrolledFacePassesAndCompletingCertifiesTheUser() {
        val uid = server.logIn("13814000001").uid
        server.faceCert.enrol(uid, idPhoto)
        // The camera side gets the enrolled bytes, so the server's compare matches.
        WeCamera.lens(idPhoto)
        val (demo, sdk) = verify()

        val page = sdk.resultPage()
        assertEquals("验证成功", page.text(R.id.tip_type))
        assertTrue(page.shown(R.id.complete_button))
        // Complete finishes the SDK activity at once, while the demo activity finishes later,
        // hence the await below.
        page.view!!.findViewById<View>(R.id.complete_button)!!.performClick()
        assertTrue(sdk.isFinishing)
        // Passed: the portrait check follows; with no approved portrait, the audit page opens.
        await { demo.isFinishing.takeIf { it } }
        assertEquals(GSCheckProtraitActivity::class.java.name, shadowOf(demo).nextStartedActivity.component!!.className)
        // isCert 1 shows the server certified the account after the passing compare; accounts are
        // looked up by phone with 86 in front.
        assertEquals(1, server.users.accountOfPhone("8613814000001").isCert)
    }

    @Test
    fun anotherFaceFailsWithTheServersReasonsAndRetryStopsAfterThreeRetries() {
        val uid = server.logIn("13814000002").uid
        server.faceCert.enrol(uid, idPhoto)
        // All-ones bytes differ from the enrolled pattern, so the server's compare fails.
        WeCamera.lens(ByteArray(2048) { 1 })
        val (_, sdk) = verify()

        var page = sdk.resultPage()
        assertEquals("验证失败", page.text(R.id.tip_type))
        // The three reason lines come from the server's answer: the compare failed, the similarity
        // 0.39 is below 80, and a hint to retry facing the screen.
        assertEquals(listOf("人脸比对失败", "相似度0.39低于80", "请本人正对屏幕重试"),
                listOf(R.id.reason, R.id.reason2, R.id.reason3).map { page.text(it) })
        // Each retry runs liveness and the compare again. After three retries the page shows exit
        // and hides retry, and with the first attempt the server has logged 4 compares.
        repeat(3) {
            assertTrue(page.shown(R.id.retry_button))
            page.view!!.findViewById<View>(R.id.retry_button)!!.performClick()
            page = sdk.resultPage(page)
        }
        assertTrue(!page.shown(R.id.retry_button) && page.shown(R.id.exit_button))
        assertEquals(4, server.faceCert.compares.count { it.uid == uid })
        // No attempt passed, so the account stays uncertified.
        assertEquals(0, server.users.accountOfPhone("8613814000002").isCert)
    }

    @Test
    fun noFaceBeforeTheCameraTimesOutInALocalErrorAndExitCloses() {
        val uid = server.logIn("13814000003").uid
        // With null the camera side never shows a face, so liveness cannot pass and the server is
        // never asked to compare.
        WeCamera.lens(null)
        val (demo, sdk) = verify()

        val page = sdk.resultPage(seconds = 25) // the step's 15 s run out
        assertEquals("验证失败", page.text(R.id.tip_type))
        // This reason comes from the SDK itself, as the empty compare log at the end shows.
        assertEquals("未检测到人脸", page.text(R.id.reason))
        page.view!!.findViewById<View>(R.id.exit_button)!!.performClick()
        // Exit closes the SDK activity and also the demo activity that started it.
        assertTrue(sdk.isFinishing && demo.isFinishing)
        assertTrue(server.faceCert.compares.none { it.uid == uid })
    }
    @Test
    fun aFaceLeavingTheCameraTenTimesEndsInALocalError() {
        server.logIn("13821000004")
        WeCamera.lens(null)
        val (_, sdk) = verify()
        // hold runs the main looper and sleeps in 20 ms slices, so real time passes as well: 500
        // ms is 25 slices and 400 ms is 20.
        fun hold(ms: Long) = repeat((ms / 20).toInt()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Ten rounds of a face held for 500 ms and then gone for 400 ms. Unlike the timeout case,
        // this failure still offers retry.
        repeat(10) {
            WeCamera.lens(idPhoto); hold(500)
            WeCamera.lens(null); hold(400)
        }

        val page = sdk.resultPage()
        assertEquals("多次未检测到人脸", page.text(R.id.reason))
        assertTrue(page.shown(R.id.retry_button))
    }
}
