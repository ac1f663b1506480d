/*
 * Logs in through the phone-number screen against a stub backend. The test seeds an account for a
 * phone number with profile fields and a cert flag, types the number without its 86 prefix, asks
 * for a code, reads that code from the stub's SMS outbox and submits it. The helper await here
 * only triggers actions already due on the virtual clock and never advances time. So the 60-second
 * resend countdown stays at its first tick instead of running out. The assertions check which
 * activity the login starts next and that the user SDK now holds the seeded uid.
 */
package com.wellara.gaia.gslogincomponent.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config2.AppConfig
import app.user.AppUserSdk
import com.wellara.gaia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import java.net.URI

/** The phone login screen: the texted code logs in, then the profile decides the next screen. */
@RunWith(RobolectricTestRunner::class)
class FenviRexActivityTest {
    companion object {
        /**
         * Started before the first test and shared by the class; the app finds it through the port
         * in the service-info URL.
         */
        lateinit var server: BackendServer
        val clock = TestScheduler()

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            // All computation-scheduler work goes to the test clock, so countdown ticks only run
            // when await triggers them.
            RxJavaHooks.setOnComputationScheduler { clock }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            RxJavaHooks.reset()
            server.stop()
        }
    }

    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Runs only actions due at the current virtual time; unlike advanceTimeBy, this never
            // lets a delayed action fire.
            clock.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aCertifiedWomanWhosePortraitIsUnderReviewIsSentToThePortraitCheck() {
        val app = RuntimeEnvironment.getApplication()
        clock.triggerActions() // the Application's service-info load
        // The stub keys the account and its SMS outbox by the number with the 86 prefix, while the
        // screen is given it without that prefix.
        val account = server.users.newAccount("8613800000031", false)
        // The gender, nick and cert flag set here are the profile data that decides which screen
        // follows the login.
        account.profile.addProperty("gender", 2)
        account.profile.addProperty("nick", "兰")
        account.isCert = 1
        val activity = Robolectric.buildActivity(FenviRexActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.edit_phone)!!.setText("13800000031")
        activity.findViewById<View>(R.id.tv_sendcode)!!.performClick()
        await { activity.findViewById<TextView>(R.id.tv_sendcode)!!.text.takeIf { it.endsWith("秒") } } // the 60 s countdown
        // Read only after the countdown shows, so the code-send request has already been handled
        // by the stub.
        activity.findViewById<EditText>(R.id.edit_smscode)!!.setText(server.users.smsOutbox["8613800000031"])
        activity.findViewById<View>(R.id.btn_check_code)!!.performClick()

        // The login starts the next activity on the application; the test checks only which class
        // it names, not whether it opens.
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(GSCheckProtraitActivity::class.java.name, next.component!!.className)
        assertEquals(account.uid, AppUserSdk.getInstance().uid)
    }
}
