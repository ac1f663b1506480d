package com.wellara.gaia.rmusercomponent.view.edit

import android.view.View
import android.widget.EditText
import com.wellara.gaia.R
import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The perfect-user page saves the nick and gender, then checks certification and the portrait. */
@RunWith(RobolectricTestRunner::class)
class GSPerfectUserActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** A new woman [phone] ([certified] or not) fills the page in; the page that opens next. */
    private fun fillIn(phone: String, certified: Int): String {
        val me = server.logIn(phone).uid
        server.users.accounts[me]!!.isCert = certified
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val page = Robolectric.buildActivity(GSPerfectUserActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.et_nick)!!.setText("小红")
        page.findViewById<View>(R.id.tv_female)!!.performClick()
        page.findViewById<View>(R.id.tv_submit)!!.performClick()
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals("小红", server.users.accounts[me]!!.profile.get("nick").asString)
        assertEquals(2, server.users.accounts[me]!!.profile.get("gender").asInt)
        await { page.isFinishing.takeIf { it } }
        return next.component!!.className
    }

    @Test
    fun aCertifiedWomanWithNoPortraitIsAskedForOne() {
        assertEquals(GSCheckProtraitActivity::class.java.name, fillIn("13816000001", 1))
    }

    @Test
    fun aWomanNotCertifiedIsSentToFaceVerification() {
        assertEquals(FaceVerifyDemoActivity::class.java.name, fillIn("13816000002", 0))
    }
}
