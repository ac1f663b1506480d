/*
 * Saves a viewed photo to the album folder. The stub serves a small PNG, Fresco is re-initialised
 * to keep images in Java memory, and external storage is mounted. The viewer is started through
 * its start method and built from the intent it produced. Once the zoomable view has a long-press
 * listener, a finger-down event is held for a second of looper time. That brings up the save
 * dialog, and its action is clicked. The test then waits for exactly one file in the album folder
 * and for the media-scanner broadcast naming that file.
 */
package com.wellara.gaia.imbizcomponent.activity

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.config2.AppConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.BackendServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.time.Duration
import javax.imageio.ImageIO
import com.wellara.gaia.testing.await

/** The photo viewer: a long press on the picture offers to save it, and saving writes it to the album folder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoViewActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }


    @Test
    fun aLongPressSavesThePictureToTheAlbumFolder() {
        val app = RuntimeEnvironment.getApplication()
        // A 40×30 black image encoded to PNG in memory; the stub serves these bytes under
        // photo.png.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.files["photo.png"] = png.toByteArray()
        // The JVM has no Fresco native libraries: the pipeline keeps the picture in Java memory.
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        // Storage reports as mounted and its root directory exists, so the save path can be
        // created under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Environment.getExternalStorageDirectory().mkdirs()
        // The viewer's start method only starts an intent on the application; the activity is
        // built from it two lines down.
        PhotoViewActivity.start(app, server.fileUrl("photo.png"))
        val opened = await { shadowOf(app).nextStartedActivity }
        val activity = Robolectric.buildActivity(PhotoViewActivity::class.java, opened).setup().get()
        // The touch is sent only once the long-press listener is set on the zoomable view.
        await { PhotoViewActivity.getZoomableView(activity)?.longPressListener }

        val photo = activity.findViewById<View>(R.id.photo_view)!!
        val now = SystemClock.uptimeMillis()
        // Only a DOWN is sent, never an UP, so the finger counts as still pressed.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        // Idling one second of looper time lets the long-press delay elapse with the finger still
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.tv_action)!!.performClick()

        val album = File(Environment.getExternalStorageDirectory(), "天黑狼人夜")
        // singleOrNull stays null both while the folder is empty and if it holds more than one
        // file, so a stray second file also ends in a timeout.
        val saved = await { album.listFiles()?.singleOrNull() }
        assertTrue(saved.length() > 0)
        // The last media-scanner broadcast has to name the saved file's path, so the gallery picks
        // it up.
        val scan = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertEquals(saved.absolutePath, scan.data!!.path)
    }
}
