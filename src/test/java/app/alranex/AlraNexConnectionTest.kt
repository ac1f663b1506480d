/*
 * For each of three ABI lists, the test sets Build.SUPPORTED_ABIS, creates the check service,
 * registers its binder for binding, and awaits the code and message the callback receives. The
 * awaited pair becomes that list's entry in answers.
 */
package app.alranex

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import com.webank.mbank.securecheck.EmulatorCheck
import com.webank.mbank.securecheck.EmulatorCheckService
import com.wellara.gaia.testing.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The emulator check, run in its service through the binder: the CPU's three answers. */
@RunWith(RobolectricTestRunner::class)
class AlraNexConnectionTest {
    @Test
    fun theServiceAnswersFailedNotX86OrX86() {
        val app = RuntimeEnvironment.getApplication()
        val answers = listOf(arrayOf(""), arrayOf("arm64-v8a", "armeabi-v7a"), arrayOf("x86_64", "x86")).map { abis ->
            ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", abis)
            // The system binds the service (in its own process on a device).
            val service = Robolectric.buildService(EmulatorCheckService::class.java).create().get()
            val component = ComponentName(app, EmulatorCheckService::class.java)
            // This makes bindService for the component hand the created service's binder to the
            // connection.
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent()))
            var answer: Pair<Int, String>? = null
            EmulatorCheck.checkInService(app) { result, message -> answer = result to message }
            await { answer }
        }
        // In list order: the single empty ABI gives 0, the arm ABIs give 10, and the x86 list
        // gives 1.
        assertEquals(listOf(0 to ";check failed.", 10 to "NOT X86.", 1 to "is X86."), answers)
    }
}
