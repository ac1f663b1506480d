/*
 * Checks uploads end to end against a local BackendServer. Each test logs in a fresh phone and
 * waits for the IMAGE_UPLOAD route, then uploads temporary files and reads every returned URL back
 * to compare its bytes with what was sent. The image goes through UploadDialogFragment and its
 * callback; voice, audio and a batch go through UploadService, whose extractUrl turns each reply
 * into the address.
 */
package app.upload

import androidx.fragment.app.FragmentActivity
import com.obronix.common.serviceinfo.ServiceInfoManager
import com.quavatro.ingkee.network.http.responser.RspUpLoad
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import network.upload.UploadResultListener
import network.upload.UploadTask
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer
import java.io.File
import java.net.URL

/** Uploads (image through the upload dialog; voice, audio and a batch through UploadService) stored on the server and served back. */
@RunWith(RobolectricTestRunner::class)
class UploadDialogFragmentTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Writes the bytes to a new temp file, so each upload has its own path.
     */
    private fun file(name: String, bytes: ByteArray) = File.createTempFile("up-$name", ".bin").apply { writeBytes(bytes) }

    private fun ready(phone: String) {
        server.logIn(phone)
        // Waits until the table routes IMAGE_UPLOAD, so no upload starts before there is an
        // address for it.
        await { ServiceInfoManager.getInstance().getServiceUrl("IMAGE_UPLOAD").takeIf { it.isNotEmpty() } }
    }

    @Test
    fun theUploadDialogSendsTheImageAndGivesTheUrlThatServesItBack() {
        ready("13810000001")
        val bytes = ByteArray(3000) { (it % 251).toByte() }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var url: String? = null
        UploadDialogFragment.newInstance(file("img", bytes).path, 1).setCallback(object : UploadDialogFragment.UploadCallback {
            override fun onFailure() { url = "" }
            override fun onSuccess(link: String) { url = link }
        }).show(host.supportFragmentManager, "upload")
        assertArrayEquals(bytes, URL(await { url }).readBytes())
        // After success the dialog is expected to remove itself; the block gives Unit once the tag
        // finds no fragment.
        await { if (host.supportFragmentManager.findFragmentByTag("upload") == null) Unit else null }
    }

    @Test
    fun voiceAudioAndABatchAreStoredUnderTheirKeys() {
        ready("13810000002")
        val voice = ByteArray(500) { 1 }
        val audio = ByteArray(700) { 2 }
        val service = UploadService.getInstance()
        val voiceUrl = service.extractUrl(service.uploadVoice(UploadRequest2(file("v", voice).path)).toBlocking().single())
        val audioUrl = service.extractUrl(service.uploadAudio(UploadRequest2(file("a", audio).path), null).toBlocking().single())
        assertArrayEquals(voice, URL(voiceUrl).readBytes())
        assertArrayEquals(audio, URL(audioUrl).readBytes())
        assertEquals(true, audioUrl.endsWith(".mp3"))

        val parts = listOf(ByteArray(10) { 3 }, ByteArray(20) { 4 })
        val listener = object : UploadResultListener() {
            override fun onSuccess(t: RspUpLoad) {}
            override fun onFailure(callback: UploadTask, msg: String, error: Exception?) {}
            override fun onStateChange(callback: UploadTask) {}
        }
        val answers = mutableListOf<RspUpLoad>()
        // Answers are gathered as they arrive; their order is not relied on.
        service.uploadBatch(ArrayList(parts.mapIndexed { i, p -> UploadRequest2(file("b$i", p).path) }), listener).subscribe { answers.add(it) }
        await { answers.takeIf { it.size == 2 } }
        // The byte arrays are compared as sets of lists, because arrays compare by identity and
        // the batch may answer in any order.
        assertEquals(parts.map { it.toList() }.toSet(), answers.map { URL(service.extractUrl(it)).readBytes().toList() }.toSet())
    }
}
