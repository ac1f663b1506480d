/*
 * Checks the light-reflection mode, which the server gives to users whose uid is in
 * faceCert.reflectionUsers. verify() enrols the user, adds them to that set, sets the lens to the
 * enrolled bytes, and walks the demo, guide and SDK activities until FaceLiveFragment is showing.
 * during() idles 100 ms of looper time per pass for up to 20 so the page's countdowns and colours
 * move on. resultPage() uses during() to wait for a result fragment that has a view. The tests
 * check the live rate and the compare code, and that no compare is made when the face leaves.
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
import com.webank.facelight.ui.fragment.FaceCompareFragment
import com.webank.facelight.ui.fragment.FaceLiveFragment
import com.webank.mbank.wecamera.WeCamera
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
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
import stubs.server.BackendServer
import stubs.server.FaceCert
import java.time.Duration

/** Face verification in the light-reflection mode, which the server answers for the user's order. */
@RunWith(RobolectricTestRunner::class)
class FaceVerifyReflectionTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Enrolled and given to the lens in both tests, so only the later lens change sets the failing
     * test apart.
     */
    private val idPhoto = ByteArray(2048) { (it * 3).toByte() }

    /** Logs in a user set for the reflection mode, opens verification as the program does, waits for the reflection page. */
    private fun verify(phone: String): Pair<Long, FaceVerifyActivity> {
        val uid = server.logIn(phone).uid
        server.faceCert.enrol(uid, idPhoto)
        // Set before any activity starts, because the await for FaceLiveFragment below depends on
        // the server answering with this mode.
        server.faceCert.reflectionUsers.add(uid)
        WeCamera.lens(idPhoto)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val demo = Robolectric.buildActivity(FaceVerifyDemoActivity::class.java).setup().get()
        val guide = Robolectric.buildActivity(FaceGuideActivity::class.java, await { shadowOf(demo).nextStartedActivity }).setup().get()
        guide.findViewById<View>(R.id.wbcf_protocal_cb)!!.performClick()
        guide.findViewById<View>(R.id.wbcf_protocal_btn)!!.performClick()
        val sdk = Robolectric.buildActivity(FaceVerifyActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        // Returning only once FaceLiveFragment shows makes both tests start from the reflection
        // page.
        await { sdk.fragmentManager.findFragmentById(android.R.id.content) as? FaceLiveFragment }
        return uid to sdk
    }

    /** Idles the main looper in steps of 100 ms (the page's countdowns and colours run) until [what] gives a value. */
    private fun <T> FaceVerifyActivity.during(what: FaceVerifyActivity.() -> T?): T = await(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        what()
    }

    /**
     * The view != null check keeps text() from reading a fragment that is not laid out yet.
     */
    private fun FaceVerifyActivity.resultPage() = during { (fragmentManager.findFragmentById(android.R.id.content) as? FaceResultFragment)?.takeIf { it.view != null } }
    private fun FaceResultFragment.text(id: Int) = view!!.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theFaceReflectingEveryColourPassesTheCompare() {
        val (uid, sdk) = verify("13829000001")

        val page = sdk.resultPage()
        assertEquals("验证成功", page.text(R.id.tip_type))
        assertEquals("100", FaceResultFragment.getLiveRate(page)) // the reflection's data counted as the liveness
        // single also checks that exactly one compare was made for this uid, and that its code is
        // FaceCert.MATCH.
        assertEquals(FaceCert.MATCH, server.faceCert.compares.single { it.uid == uid }.code)
    }

    @Test
    fun aFaceLeavingDuringTheColoursEndsInALocalErrorWithoutACompare() {
        val (uid, sdk) = verify("13829000002")
        // Waits until FaceCompareFragment.getState gives 1 for the live page, so the face is
        // removed at that point of the flow.
        sdk.during { (fragmentManager.findFragmentById(android.R.id.content) as FaceLiveFragment).takeIf { FaceCompareFragment.getState(it) == 1 } }
        // From here on the camera side gives no face.
        WeCamera.lens(null)

        val page = sdk.resultPage()
        assertEquals("验证失败", page.text(R.id.tip_type))
        assertEquals("未找到人脸", page.text(R.id.reason))
        // The failure is local, so the server is never asked to compare.
        assertTrue(server.faceCert.compares.none { it.uid == uid })
    }
}
