/*
 * Checks the service-info table through ServiceInfoService. Creating the Application schedules the
 * table's load on the computation scheduler, which here is the TestScheduler clock, so the test
 * runs that load by hand and then moves clock ten minutes on to fire a refresh. The server's
 * request counter shows that each load happened, and serviceInfoError makes the refresh fail, so
 * the test can see the table keep its entries.
 */
package app.serviceinfo

import app.config2.AppConfig
import app.service.ServiceLocator
import com.obronix.common.serviceinfo.api.ServiceInfoService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import java.net.URI
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServiceInfoTest {
    companion object {
        lateinit var server: BackendServer
        val clock = TestScheduler()

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            RxJavaHooks.setOnComputationScheduler { clock }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            RxJavaHooks.reset()
            server.stop()
        }
    }

    @Test
    fun theTableLoadsAtStartAndRefreshesEveryTenMinutesKeepingItOnErrors() {
        RuntimeEnvironment.getApplication()
        val service = ServiceLocator.getInstance().getService(ServiceInfoService::class.java)
        val before = server.serviceInfoRequests.get()
        // Runs the load that was queued at startup.
        clock.triggerActions()
        val loaded = server.serviceInfoRequests.get()
        assertTrue(loaded > before)
        assertEquals(server.urlOf("APP_UPDATE_CHECK"), service.getUrl("APP_UPDATE_CHECK"))
        assertEquals("", service.getUrl("NO_SUCH_KEY"))

        server.serviceInfoError = 500
        clock.advanceTimeBy(10, TimeUnit.MINUTES)
        assertTrue(server.serviceInfoRequests.get() > loaded)
        // After the failed refresh, the URL loaded earlier is still returned.
        assertEquals(server.urlOf("ROMAN_USER_CHECK"), service.getUrl("ROMAN_USER_CHECK"))
    }
}
