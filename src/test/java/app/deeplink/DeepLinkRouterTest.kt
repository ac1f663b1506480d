/*
 * Feeds URIs to DeepLinkRouter.routeUri with the application context and checks which activity it
 * starts. nextScreen polls the application's shadow for the next started activity, idling the main
 * looper between tries, for up to 5 s. Each call consumes one started intent, so the calls pair
 * with the routes in order.
 */
package app.deeplink

import android.net.Uri
import android.os.Looper
import app.user.AppUserSdk
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A deep link (as a web page hands it on) opens the screen of its path. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {

    private fun nextScreen(): String {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(app).nextStartedActivity?.let { return it.component!!.className }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("no screen opened")
    }

    @Test
    fun aLinkOpensTheRouteOfItsPathAndAGameLinkSendsALoggedOutUserToLogIn() {
        val app = RuntimeEnvironment.getApplication()
        // The login/bind path opens the bind-phone screen.
        DeepLinkRouter.routeUri(app, Uri.parse("roman://gaia/login/bind"))
        assertEquals(GSBindPhoneActivity::class.java.name, nextScreen())

        AppUserSdk.getInstance().logout() // a login that another test left in the user store
        // With no user logged in, a game link goes to FenviRexActivity rather than to the game.
        DeepLinkRouter.routeUri(app, Uri.parse("roman://gaia/wolf/game?m_roomId=7"))
        assertEquals(FenviRexActivity::class.java.name, nextScreen())
    }

    @Test
    fun aChatLinkWithANonNumericIdIsRoutedWithoutACrash() {
        // The test passes as long as routing does not throw; a non-numeric id and type must not
        // break it.
        DeepLinkRouter.routeUri(RuntimeEnvironment.getApplication(), Uri.parse("roman://gaia/im/chat?targetId=abc&conversationType=x&name=Ann"))
    }
}
