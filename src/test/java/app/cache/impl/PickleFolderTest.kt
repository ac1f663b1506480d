/*
 * After a login against the stub backend, some file in the default pickle folder of the files
 * directory must contain the user's uid as text.
 */
package app.cache.impl

import com.obronix.common.pickle.impl.Pickles
import com.wellara.gaia.testing.logIn
import com.wellara.gaia.testing.startServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer
import java.io.File

/** The pickle store keeps the logged-in user in the folder that CacheSupplier's configuration names. */
@RunWith(RobolectricTestRunner::class)
class PickleFolderTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun start() { server = startServer() }
        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    @Test
    fun theLoggedInUserIsKeptInThePickleFolderOfTheFilesDirectory() {
        val user = server.logIn("13824000002")
        val folder = File(RuntimeEnvironment.getApplication().filesDir, Pickles.DEFAULT_PICKLE_DIR)
        // listFiles returns null when the folder does not exist, so the !! fails the test there
        // rather than letting it pass on an empty check.
        assertTrue(folder.listFiles()!!.any { it.readText().contains(user.uid.toString()) })
    }
}
