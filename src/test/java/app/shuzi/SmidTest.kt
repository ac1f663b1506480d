package app.shuzi

import app.deviceid.bridge.DUServiceClient
import app.service.ServiceLocator
import com.obronix.common.atom.api.AtomService
import com.wellara.gaia.testing.await
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer

/** The device fingerprint (smid): the program's start asks the Shuzilm SDK for the device id. */
@RunWith(RobolectricTestRunner::class)
class SmidTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theStartTakesTheSdksDeviceIdAsTheSmidOfTheAtomParamsAndKeepsIt() {
        val app = RuntimeEnvironment.getApplication()
        val id = DUServiceClient.getDeviceId(app)
        val atom = ServiceLocator.getInstance().getService(AtomService::class.java)

        await { atom.atomParamsAsMap["smid"]?.takeIf { it == id } }
        assertEquals(id, Smid.getSmid())
        assertEquals(id, Smid.getPrefs(app).getString(Smid.PHONE_SMID_KEY, ""))
    }
}
