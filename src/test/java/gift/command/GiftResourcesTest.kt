/*
 * Tests the gift resource check. Opening the main screen with the command engine running triggers
 * a check, and a periodic one runs on a test clock. A resource added to the stub server must then
 * be downloaded into a folder named after the server's version. A resource whose md5 does not
 * match must not be kept. Replacing the computation scheduler lets the test move time forward 30
 * minutes without waiting.
 */
package gift.command

import androidx.lifecycle.Observer
import com.galtavel.commandmanager.CommandInfo
import com.wellara.gaia.main.MainActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import gaia.command.CommandManager
import gaia.command.startCommandEngine
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer
import java.io.File
import java.util.concurrent.TimeUnit

/** The gift resources: checked from the main screen and every 30 minutes, each new one downloaded and its md5 checked. */
@RunWith(RobolectricTestRunner::class)
class GiftResourcesTest {
    companion object {
        /**
         * Started before the first test and stopped after the last.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A fresh TestScheduler per test; time on it moves only when the test advances it.
     */
    private val clock = TestScheduler()

    @After
    fun realClock() = RxJavaPlugins.reset()

    /** Where a resource of the server's current version is kept. */
    private fun kept(name: String) =
        File(RuntimeEnvironment.getApplication().filesDir, "gs_res_manager/res_${server.gifts.version}/$name")

    /** Logs in and opens the main screen with the command engine running; the interval runs on [clock]. */
    private fun openMainScreen(phone: String) {
        // Set before the engine and the screen start, so the periodic check is scheduled on the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        startCommandEngine()
        server.logIn(phone)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Waits until every download command has ended. */
    private fun awaitDownloads(count: Int) {
        var infos: List<CommandInfo> = emptyList()
        CommandManager.getInstance().secondaryOut.getCommandsByTag(GiftResDownloadCommand::class.java.name).observeForever(Observer { infos = it })
        // A download counts as ended on SUCCEEDED or FAILED, and the wait needs exactly count such
        // commands.
        await(20) { infos.takeIf { it.size == count && it.all { i -> i.state == CommandInfo.State.SUCCEEDED || i.state == CommandInfo.State.FAILED } } }
    }

    @Test
    fun theResourcesAreCheckedAtTheMainScreenAndAgainAfterThirtyMinutesAndDownloaded() {
        server.gifts.addResource("rose.svga", "rose".toByteArray())
        openMainScreen("13820000001")
        // The first check happens when the main screen opens, without advancing the clock.
        assertArrayEquals("rose".toByteArray(), await(20) { kept("rose.svga").takeIf { it.exists() }?.readBytes() })

        server.gifts.addResource("heart.svga", "heart".toByteArray())
        // Moves the test clock forward by the full interval, which fires the second check that
        // picks up the new resource.
        clock.advanceTimeBy(30, TimeUnit.MINUTES)
        assertArrayEquals("heart".toByteArray(), await(20) { kept("heart.svga").takeIf { it.exists() }?.readBytes() })
    }

    @Test
    fun aResourceWhoseMd5DoesNotMatchIsNotKept() {
        // Overrides the resource's md5 so it does not match the downloaded bytes.
        server.gifts.addResource("car.svga", "car".toByteArray()).md5 = "0123456789abcdef0123456789abcdef"
        openMainScreen("13820000002")
        // Waits for every download to end before checking, so the file's absence is not just an
        // unfinished download.
        awaitDownloads(server.gifts.resources.size)
        assertFalse(kept("car.svga").exists())
    }
}
