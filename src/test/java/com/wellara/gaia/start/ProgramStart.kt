/*
 * Starts the backend and then the program as Android would, following the launcher activity
 * through its permission request to the screen it opens. The launcher activity is found in the
 * manifest through the package manager and built with the start helper, which also idles the main
 * looper. A permission request is answered by granting every name asked and returning an
 * all-granted result. The loop then waits for the first screen to finish and builds the activity
 * it started, whose window is drawn into a PNG.
 */
package com.wellara.gaia.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.config2.AppConfig
import com.wellara.gaia.GaiaApplication
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import java.io.File
import java.net.URI

/**
 * The README's start command: starts the replacement backend (stubs/server) on 127.0.0.1, then the
 * program as Android would, in Robolectric (the manifest's Application, not the tests' one, then
 * the manifest's launcher activity), grants the permission it asks for as the user's "allow"
 * would, follows it to the screen it opens, prints that activity and saves a PNG screenshot of
 * its window (-Dscreenshot=path, default target/start.png).
 * Not a test: surefire runs it only when it is named with -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GaiaApplication::class) // the manifest's
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Listens on the port of AppConfig.SERVICE_INFO_URL, where the program sends its
            // requests.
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
        // The first activity matching a main, launcher intent for this package; null when none is
        // declared.
        val found = application.packageManager.queryIntentActivities(launch, 0).firstOrNull()
        if (found == null) {
            println("No launcher activity is in the build yet: the Application was started alone.")
            return
        }
        // The class name is set explicitly, so start() can read it from the component.
        var shown = start(launch.setClassName(application, found.activityInfo.name))
        // The user taps "allow" on each permission the screen asks for.
        val asked = shadowOf(shown).nextStartedActivityForResult
        // Only a system permission request is answered; anything else is left as it is.
        if (asked?.intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            val names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            shadowOf(application).grantPermissions(*names)
            // The result lists every name as granted; for two names the results are [GRANTED,
            // GRANTED].
            shadowOf(shown).receiveResult(asked.intent, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        }
        // The screen it goes on to (the splash finishes once it has started it).
        val deadline = System.currentTimeMillis() + 15_000
        // Idles up to 15 seconds until the first screen finishes, which marks that it has started
        // the next one.
        while (!shown.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If nothing was started, the screenshot is of the first screen itself.
        shadowOf(application).nextStartedActivity?.let { shown = start(it) }
        println("Activity shown: ${shown.javaClass.name}")
        val decor = shown.window.decorView
        // At least 1 pixel each way, since a bitmap cannot have zero width or height.
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The screenshot system property overrides target/start.png.
        val file = File(System.getProperty("screenshot") ?: "target/start.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun start(intent: Intent): Activity {
        // The intent must be explicit, or the !! fails; its class is taken to be an Activity.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // Idles the main looper after setup so posted work runs before the caller looks at the
        // activity.
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }
}
