/*
 * Checks that each jump of the SGJumpService taken from Koin starts the activity class paired with
 * it. The routes list pairs a jump, run against the Application context, with its expected screen.
 * The loop runs one jump at a time and polls Robolectric's record of started activities, idling
 * the main looper between polls, so a start that the jump posts to the main thread is still seen.
 */
package app.navigation

import android.content.Context
import android.os.Looper
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import com.wellara.gaia.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The jump service (Koin's SGJumpService) opens, for each jump, the screen of its own route. */
@RunWith(RobolectricTestRunner::class)
class RouterNavigatorTest {

    @Test
    fun eachJumpOpensTheActivityOfItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        val jumps = KoinJavaComponent.get(SGJumpService::class.java)
        val routes = listOf<Pair<(Context) -> Unit, Class<*>>>(
                { c: Context -> jumps.jumpToLogin(c, null) } to FenviRexActivity::class.java,
                { c: Context -> jumps.jumpToBind(c, null) } to GSBindPhoneActivity::class.java,
                { c: Context -> jumps.jumpToPortraitCheck(c, null) } to GSCheckProtraitActivity::class.java,
                { c: Context -> jumps.jumpToMain(c) } to MainActivity::class.java,
                { c: Context -> jumps.jumpToClose(c, "") } to MainActivity.CloseActivity::class.java)
        // nextStartedActivity removes the intent it returns, so each pass sees only the start
        // caused by its own jump, given that the previous pass took its one.
        for ((jump, screen) in routes) {
            jump(app)
            // Each route gets up to 5 seconds; if nothing starts, started stays null and the !!
            // below throws.
            val deadline = System.currentTimeMillis() + 5_000
            var started = shadowOf(app).nextStartedActivity
            while (started == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                started = shadowOf(app).nextStartedActivity
            }
            assertEquals(screen.name, started!!.component!!.className)
        }
    }
}
