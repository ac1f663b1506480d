/*
 * Sends a report on a chat peer through the stub backend. The test logs in one account and opens
 * the chat's "more" page about a second account. Tapping its report entry starts the report page,
 * which is built from the started intent. The test picks the third reason, ticks the anonymous box
 * and submits. Then it reads the first report the stub recorded and checks the reporter, the
 * target, the reason id and the range, and that the page closes.
 */
package com.wellara.gaia.imbizcomponent.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.config2.AppConfig
import app.device.DeviceInfo
import com.wellara.gaia.R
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
import java.net.URI
import com.wellara.gaia.testing.await

/** The report page, opened from the chat's "more" page: the chosen reason and the anonymous flag reach the server. */
@RunWith(RobolectricTestRunner::class)
class ImReportActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // No RxJava hook in this class: waiting relies on the shared await helper alone.
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }


    @Test
    fun anAnonymousReportWithItsReasonReachesTheServerAndClosesThePage() {
        val app = RuntimeEnvironment.getApplication()
        val me = server.users.newAccount(null, false)
        val peer = server.users.newAccount(null, false)
        DeviceInfo.getInstance().newBuilder().setIds(me.uid.toString(), server.users.newSession(me)).apply()
        // The more page reads the peer from targetId; a conversationType of 1 is the value this
        // test uses for a one-to-one chat.
        val more = Robolectric.buildActivity(SingleChatMoreActivity::class.java,
                Intent(app, SingleChatMoreActivity::class.java).putExtra("targetId", peer.uid).putExtra("conversationType", 1)).setup().get()
        more.findViewById<View>(R.id.text_report_title)!!.performClick()
        // The report page is only started as an intent here; it is built from that intent on the
        // next line.
        val opened = await { shadowOf(app).nextStartedActivity }
        val report = Robolectric.buildActivity(ImReportActivity::class.java, opened).setup().get()

        // The third reason row; its tag holds the reason id that the report is expected to carry.
        val reason = report.findViewById<ViewGroup>(R.id.report_reasons)!!.getChildAt(2)
        reason.performClick()
        report.findViewById<CheckBox>(R.id.cb_anonymous)!!.isChecked = true
        report.findViewById<View>(R.id.tv_report_submit)!!.performClick()

        // The first recorded report; await keeps retrying while the stub's list is still empty.
        val taken = await { server.userActions.reports.firstOrNull() }
        assertEquals(me.uid, taken.reporter)
        assertEquals(peer.uid, taken.uid)
        assertEquals(listOf(reason.tag.toString().toInt()), taken.reasons)
        // With the anonymous box checked, the report's range reaches the stub as "all".
        assertEquals("all", taken.range)
        assertTrue(await { report.isFinishing.takeIf { it } })
    }
}
