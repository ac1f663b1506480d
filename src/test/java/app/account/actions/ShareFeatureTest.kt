/*
 * One test drives the share action through the MviProcessor from Koin against a stub backend. It
 * then checks the fetched share: the description built from the uid, the open_id taken from the
 * JSON argument, the thumbnail URL on the server and the image bytes. NATIVE graphics mode gives
 * Robolectric real bitmap code for handling the thumbnail.
 */
package app.account.actions

import app.action.model.CommonAction
import app.middleware.result.CommonResult
import app.mvi.MviAction
import app.mvi.MviProcessor
import app.mvi.MviResult
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import io.reactivex.Observable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import java.util.concurrent.CopyOnWriteArrayList

/** The share info as the program's processor fetches it: its texts and its thumbnail, compressed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareFeatureTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theShareInfoIsFetchedWithItsThumbnail() {
        val app = RuntimeEnvironment.getApplication()
        // The JVM has no Fresco native libraries: the pipeline keeps the picture in Java memory.
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        val uid = server.logIn("13820000006").uid

        val results = CopyOnWriteArrayList<MviResult>()
        val processor = KoinJavaComponent.get(MviProcessor::class.java)
        Observable.just<MviAction>(CommonAction.ShareAction(1, 1, "{\"open_id\":\"o1\"}"))
            .compose(processor.actionProcessor).subscribe { results.add(it) }
        // The lambda yields null while the list is empty or its last entry is InFlight, so await
        // gets the settled result.
        val result = await { results.lastOrNull()?.takeIf { it !is CommonResult.ShareResult.InFlight } }

        val share = (result as CommonResult.ShareResult.Success).share
        assertEquals("ID $uid", share.desc)
        assertEquals("o1", share.open_id)
        assertEquals(server.fileUrl("share_$uid.png"), share.thumbnail)
        // The compressed image must hold between 1 and 32768 bytes, so an empty or a larger one
        // fails.
        assertTrue(share.imageData!!.size in 1..32 * 1024)
    }
}
