/*
 * Checks that the portrait audit screen shows the state the stub server holds for the account's
 * last portrait. An account is logged onto the device with a portrait marked under audit. Each
 * call to statusShown builds a fresh activity and reads its status text and the failed group's
 * visibility. That lets the test change the audit on the server and build the screen again to see
 * the new state.
 */
package com.wellara.gaia.gslogincomponent.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.device.DeviceInfo
import com.wellara.gaia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import java.net.URI

/** The portrait audit screen shows the state the server gives for the portrait last sent. */
@RunWith(RobolectricTestRunner::class)
class GSCheckProtraitActivityTest {
    companion object {
        lateinit var server: BackendServer
        val clock = TestScheduler()

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            // Hooked here as in the other screen tests, although this test's own waiting only
            // drains the main looper.
            RxJavaHooks.setOnComputationScheduler { clock }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            RxJavaHooks.reset()
            server.stop()
        }
    }

    /**
     * A new activity per call, so each read reflects the server state at that moment. The loop
     * drains the main looper until the status text is non-empty or 10 s of wall time pass. On
     * timeout the empty text is returned and the assertion fails showing what was seen.
     */
    private fun statusShown(): Pair<String, Int> {
        val activity = Robolectric.buildActivity(GSCheckProtraitActivity::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.tv_status)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (status.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return status.text.toString() to activity.findViewById<View>(R.id.group_failed)!!.visibility
    }

    @Test
    fun aPortraitUnderReviewWaitsAndARejectedOneAsksForANewUpload() {
        RuntimeEnvironment.getApplication()
        clock.triggerActions() // the Application's service-info load
        val account = server.users.newAccount(null, false)
        // The portrait URL is one the stub serves, so loading it does not depend on any outside
        // host.
        account.portraitUnderAudit = server.fileUrl("portrait.jpg")
        DeviceInfo.getInstance().newBuilder().setIds(account.uid.toString(), server.users.newSession(account)).apply()

        // Under review: a waiting message, with the failed group hidden.
        assertEquals("头像审核中，请耐心等待" to View.GONE, statusShown())
        // false marks the audit as failed on the stub; the next read expects the rejection text
        // and the failed group visible.
        server.users.auditPortrait(account.uid, false)
        assertEquals("头像审核失败，请重新上传" to View.VISIBLE, statusShown())
    }
}
