/*
 * Checks that after a long-connection login the tracker uploads a link_ca_login quality event to
 * the server's log endpoint, with the success state and the user's uid in both the event and its
 * query. Each test ends by logging out through NvwaCommonService, so the next one starts without a
 * session.
 */
package app.tracking

import com.wellara.conn.adapter.track.TrackCa
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer
import app.service.ServiceLocator
import com.obronix.common.core.api.NvwaCommonService

/** The tracker the app starts sends its events to the server's CLIENT_LOG_UPLOAD. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    @Test
    fun theLongConnectionsLoginEventReachesTheServer() {
        val uid = server.logInOnline("13818000001").toString()
        // Matching on the uid as well keeps out events from earlier logins; await retries the
        // search until a matching event arrives.
        val event = await(30) {
            server.logs.events.firstOrNull { it["md_eid"].asString == "link_ca_login" && it["md_userid"].asString == uid }
        }
        assertEquals("quality", event["md_etype"].asString)
        assertEquals(TrackCa.SUCCESS, event.getAsJsonObject("md_einfo")["stat"].asString)
        assertEquals(uid, event.getAsJsonObject("query")["uid"].asString)
    }
}
