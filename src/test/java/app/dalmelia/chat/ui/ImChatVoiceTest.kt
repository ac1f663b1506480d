package app.dalmelia.chat.ui

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.audio.AudioChatItem
import app.chat.audio.AudioChatMessage
import app.chat.viewholder.factory.ImChatAdapter
import app.download.BaseDownloadListener
import app.download.DownloadTask
import app.download.Downloader
import app.im.ImServiceLocator
import app.voice.AudioPlayer
import app.voice.AudioRecorder
import com.google.gson.JsonObject
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.imbizcomponent.ImChatActivity
import com.wellara.gaia.imbizcomponent.view.AudioRecorderButton
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.server.BackendServer
import stubs.server.ImCenter
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import app.service.ServiceLocator
import com.obronix.common.core.api.NvwaCommonService

/** Voice messages in a private chat: one recorded and sent to the peer, and the peer's one downloaded and played. */
@RunWith(RobolectricTestRunner::class)
class ImChatVoiceTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val mic = ByteArray(3000) { (it % 241).toByte() }

    private fun adapter(activity: ImChatActivity) =
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as ImChatAdapter

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    @Test
    fun aVoiceReachesThePeerAndThePeersVoiceDownloadsAndPlaysWithItsCountdown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        server.logInOnline("13819000001") // the peer's voice arrives over the socket
        val me = AppUserSdk.getInstance().userModel as GSUserInfo
        ImServiceLocator.getImService().login(me.uid, me.profile)
        val peer = server.users.newAccount("13819000002", false).uid
        server.im.sendText(peer, me.uid, "hi")
        val intent = Intent().putExtra("chat_params", ChatComeParams(peer, 1, "peer", null))
        val activity = Robolectric.buildActivity(ImChatActivity::class.java, intent).setup().get()
        await { adapter(activity).items.takeIf { it.isNotEmpty() } }

        // Hold to talk for 2 s; the host's recorder writes nothing, so the microphone's bytes go in its file.
        activity.findViewById<View>(R.id.imgAudioSend)!!.performClick()
        val button = activity.findViewById<AudioRecorderButton>(R.id.chat_input_video)!!
        assertEquals(View.VISIBLE, button.visibility)
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0f, 0f, 0))
        touch(MotionEvent.ACTION_DOWN)
        val recorder = AudioRecorderButton::class.java.getDeclaredField("recorder").apply { isAccessible = true }.get(button) as AudioRecorder
        File(recorder.outputPath).writeBytes(mic)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        touch(MotionEvent.ACTION_UP)
        val sent = await { server.im.messagesBetween(me.uid, peer).firstOrNull { it.type == 121 } }
        assertEquals("2", sent.content.get("duration").asString)
        assertArrayEquals(mic, URL(sent.content.get("audioUrl").asString).readBytes())

        // The peer answers with a 3 s voice: its row downloads the file and counts down while it plays.
        server.files["peer.mp3"] = mic
        val content = JsonObject().apply { addProperty("audioUrl", server.fileUrl("peer.mp3")); addProperty("duration", "3") }
        server.im.deliver(peer, ImCenter.PRIVATE, me.uid, 121, content, 0)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl("peer.mp3")), ShadowMediaPlayer.MediaInfo(3000, 0))
        val item = await { adapter(activity).items.filterIsInstance<AudioChatItem>().firstOrNull() }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(adapter(activity).items.indexOf(item))
        val row = await { list.findViewHolderForAdapterPosition(adapter(activity).items.indexOf(item)) }.itemView
        val label = row.findViewById<TextView>(R.id.tv_audio_duration)!!
        assertEquals("0:03", label.text.toString())
        row.findViewById<View>(R.id.ll_audio)!!.performClick()
        assertEquals(server.fileUrl("peer.mp3"), AudioPlayer.sCurrentPath)
        await { label.text.toString().takeIf { it == "0:01" } }
        val file = await { item.audioFile?.let { File(it) }?.takeIf { it.exists() } }
        assertArrayEquals(mic, file.readBytes())
    }

    @Test
    fun playingAVoiceResetsAnotherOfTheSameLengthThatWasPlaying() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        server.logInOnline("13819000003")
        val me = AppUserSdk.getInstance().userModel as GSUserInfo
        ImServiceLocator.getImService().login(me.uid, me.profile)
        val peer = server.users.newAccount("13819000004", false).uid
        // A 5 s voice of mine, then one of the peer's.
        for ((name, from, to) in listOf(Triple("mine.mp3", me.uid, peer), Triple("theirs.mp3", peer, me.uid))) {
            server.files[name] = mic
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.fileUrl(name)), ShadowMediaPlayer.MediaInfo(5000, 0))
            val content = JsonObject().apply { addProperty("audioUrl", server.fileUrl(name)); addProperty("duration", "5") }
            server.im.deliver(from, ImCenter.PRIVATE, to, 121, content, 0)
        }
        val intent = Intent().putExtra("chat_params", ChatComeParams(peer, 1, "peer", null))
        val activity = Robolectric.buildActivity(ImChatActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun row(type: Class<*>) = await {
            list.findViewHolderForAdapterPosition(adapter(activity).items.indexOfFirst { type.isInstance(it) })
        }.itemView
        val mine = row(AudioChatMessage::class.java)
        val theirs = row(AudioChatItem::class.java)
        fun label(row: View) = row.findViewById<TextView>(R.id.tv_audio_duration)!!.text.toString()

        mine.findViewById<View>(R.id.ll_audio)!!.performClick()
        await { label(mine).takeIf { it == "0:04" } }
        theirs.findViewById<View>(R.id.ll_audio)!!.performClick()
        await { label(theirs).takeIf { it == "0:04" } }
        assertEquals("0:05", label(mine))
    }

    @Test
    fun aVoiceWhoseServerStopsSendingFailsInsteadOfHoldingItsDownloadThread() {
        ServerSocket(0).use { silent ->
            val held = CopyOnWriteArrayList<Socket>() // kept open, sending nothing
            thread(isDaemon = true) { runCatching { while (true) held += silent.accept() } }
            val url = "http://127.0.0.1:${silent.localPort}/voice.mp3"
            val param = ReqDonwloadParam(url, url).apply {
                folder = RuntimeEnvironment.getApplication().cacheDir.path; fileName = "silent.mp3"
            }
            var failed: String? = null
            Downloader.download(object : BaseDownloadListener() {
                override fun onError(task: DownloadTask?, message: String?, e: Exception?) { failed = "$message" }
                override fun onSuccess(task: DownloadTask?) {}
                override fun onStart(task: DownloadTask?) {}
            }, param)
            await(40) { failed }
            held.forEach { it.close() }
        }
    }
}
