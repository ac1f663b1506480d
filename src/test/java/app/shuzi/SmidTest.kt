/*
 * Checks that starting the app stores the device id from DUServiceClient as the smid: first in
 * Smid's preferences, then through Smid.getSmid, then in the atom params of AtomService. Each step
 * polls with await until the value matches, since the id arrives through a callback and not at
 * once.
 */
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

        // The id is the device's, so an earlier test's start left it in the process-wide atom params:
        // this start's answer shows in its own saved copy, which the callback writes before the params.
        await { Smid.getPrefs(app).getString(Smid.PHONE_SMID_KEY, "").takeIf { it == id } }
        assertEquals(id, Smid.getSmid())
        await { atom.atomParamsAsMap["smid"]?.takeIf { it == id } }
    }
}
