package com.wellara.gaia.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.config2.AppConfig
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import java.io.File
import java.net.URI

/**
 * The README's start command: starts the replacement backend (stubs/server) on 127.0.0.1, then the
 * program as Android would, in Robolectric (the Application from the manifest, then the
 * manifest's launcher activity), prints the activity shown and saves a PNG screenshot of its
 * window (-Dscreenshot=path, default target/start.png).
 * Not a test: surefire runs it only when it is named with -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            println("Backend started: ${server.baseUrl()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        println("Application started: ${application.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(application.packageName)
        val found = application.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (found == null) {
            println("No launcher activity is in the build yet: the Application was started alone.")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(found.activityInfo.name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, launch.setClassName(application, type.name)).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val shown = shadowOf(application).nextStartedActivity?.component?.className ?: type.name
        println("Activity shown: $shown")
        val decor = controller.get().window.decorView
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/start.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
