package com.wellara.gaia.rmusercomponent.view.voicerecord

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.base.util.FileUtils2
import app.base.util.ToastUtils
import app.voice.AudioPlayer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellara.gaia.R
import com.wellara.gaia.rmusercomponent.view.voicerecord.view.RecordRelativeLayout
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import com.wellara.gaia.testing.rows
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import java.io.File
import java.net.URL
import java.time.Duration

/** The voice card: record a greeting (hold 3–10 s), convert, upload and list it; delete one. */
@RunWith(RobolectricTestRunner::class)
class GSUserVoiceRecordActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val mic = ByteArray(4000) { (it % 251).toByte() }

    private fun open() = Robolectric.buildActivity(GSUserVoiceRecordActivity::class.java).setup().get()

    private fun list(activity: GSUserVoiceRecordActivity) = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

    /** Opens the add dialog and holds its record button for [seconds] (wall time: the recorder's timer is a thread). */
    private fun record(activity: GSUserVoiceRecordActivity, seconds: Double, release: Int = MotionEvent.ACTION_UP): RecordRelativeLayout {
        activity.findViewById<View>(R.id.tv_add_chat_voice)!!.performClick()
        val button = await { activity.addDialog.view?.findViewById<RecordRelativeLayout>(R.id.rl_record_layout) }
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, 10f, 0))
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the long press starts the recorder
        File(button.recorder.outputPath).writeBytes(mic) // the host's recorder writes nothing: the microphone's bytes
        touch(MotionEvent.ACTION_MOVE)
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        await { if (System.currentTimeMillis() >= end) true else null }
        touch(release)
        shadowOf(Looper.getMainLooper()).idle()
        return button
    }

    @Test
    fun aRecordedVoiceIsConvertedUploadedAndListed() {
        val me = server.logIn("13811000001").uid
        val activity = open()
        record(activity, 3.5)
        activity.addDialog.view!!.findViewById<View>(R.id.rl_iv_finish)!!.performClick()
        val voice = await { server.voices.voicesOf(me).singleOrNull() }
        assertEquals(3, voice.time)
        assertArrayEquals(mic, URL(voice.url).readBytes())
        val row = await { list(activity).rows().singleOrNull() }
        assertEquals("3s", row.findViewById<TextView>(R.id.tv_audio_duration)!!.text.toString())
    }

    @Test
    fun aRecordingUnderThreeSecondsIsRefused() {
        val me = server.logIn("13811000002").uid
        ToastUtils.setToast(null) // the app's one toast, once made, is not shown again
        val activity = open()
        val button = record(activity, 1.0)
        assertEquals("时间少于3秒", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.addDialog.recordFilePath.isEmpty())
        assertEquals(null, button.recorder.outputPath)
        assertEquals(View.GONE, activity.addDialog.view!!.findViewById<View>(R.id.rl_finish)!!.visibility)
        assertTrue(server.voices.voicesOf(me).isEmpty())
    }

    @Test
    fun aGestureTheSystemCancelsEndsTheRecording() {
        server.logIn("13811000005")
        val button = record(open(), 1.0, MotionEvent.ACTION_CANCEL)
        assertEquals(null, button.recorder.outputPath)
        assertFalse(RecordRelativeLayout.isLongPressed(button))
    }

    @Test
    fun aLongPressedVoiceIsDeleted() {
        val me = server.logIn("13811000003").uid
        server.voices.add(me, server.fileUrl("v.mp3"), 5)
        val activity = open()
        val row = await { list(activity).rows().singleOrNull() }
        row.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete)!!.performClick()
        await { server.voices.voicesOf(me).takeIf { it.isEmpty() } }
        await { list(activity).rows().takeIf { it.isEmpty() } }
    }

    @Test
    fun aListedVoicePlaysFromItsDownloadedFileTheNextTime() {
        val me = server.logIn("13811000006").uid
        server.files["card.mp3"] = mic
        server.voices.add(me, server.fileUrl("card.mp3"), 3)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val activity = open()
        val row = await { list(activity).rows().singleOrNull() }
        fun label() = row.findViewById<TextView>(R.id.tv_audio_duration)!!.text.toString()
        row.performClick()
        assertEquals(server.fileUrl("card.mp3"), AudioPlayer.sCurrentPath)
        await { FileUtils2.get(activity, server.fileUrl("card.mp3"), "").takeIf { it != "" } }
        await { label().takeIf { it == "1s" } }
        await { label().takeIf { it == "3s" } } // the countdown has ended
        row.performClick()
        assertArrayEquals(mic, File(AudioPlayer.sCurrentPath).readBytes())
    }

    @Test
    fun theRefreshShowsTheNextTwoHints() {
        server.logIn("13823000001")
        val activity = open()
        activity.findViewById<View>(R.id.tv_add_chat_voice)!!.performClick()
        val view = await { activity.addDialog.view?.takeIf { it.findViewById<View>(R.id.tv_refresh) != null } }
        fun hint(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        assertEquals(activity.addDialog.hintTexts[0], hint(R.id.tv_chatvoice_hint_one))
        view.findViewById<View>(R.id.tv_refresh)!!.performClick()
        assertEquals(activity.addDialog.hintTexts[2], hint(R.id.tv_chatvoice_hint_one))
        assertEquals(activity.addDialog.hintTexts[3], hint(R.id.tv_chatvoice_hint_two))
    }
}
