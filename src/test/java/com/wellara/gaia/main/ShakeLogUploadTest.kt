package com.wellara.gaia.main

import android.content.ClipboardManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.log.Logger
import app.log.config.LogConfig
import com.wellara.gaia.testing.await
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import stubs.server.BackendServer
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.zip.ZipInputStream

/** Shaking the phone on the main screen uploads the zipped log folders and copies the link. */
@RunWith(RobolectricTestRunner::class)
class ShakeLogUploadTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aShakeZipsTheLogsUploadsThemAndCopiesTheLink() {
        val app = RuntimeEnvironment.getApplication()
        // The log in this app's folders, as the app opens it (an earlier test class may have moved it).
        Logger.initLogFiles(app, LogConfig().apply {
            logDir = "${app.filesDir}/log"; recorderDir = "${app.filesDir}/recorder_log"; namePrefix = "roman"
        })
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Logger.infoWithTag("ShakeLogUploadTest", "line to upload %d", 18)

        for (i in 0..3) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(floatArrayOf(20f, 20f, 20f)).setTimestamp(i * 100_000_000L).build())
        }

        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        val link = await(20) { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }
        val (name, zip) = server.logs.files.entries.single().toPair()
        assertEquals(server.logs.fileUrl(name), link)
        val declared = server.lastRequest("UPLOAD_TOKEN").json().getAsJsonArray("resource")[0].asJsonObject
        assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(zip)), declared.get("md5").asString)
        var text = ""
        ZipInputStream(ByteArrayInputStream(zip)).use { entries ->
            while (entries.nextEntry != null) text += entries.readBytes().toString(Charsets.UTF_8)
        }
        assertTrue(text, text.contains("line to upload 18"))
    }
}
