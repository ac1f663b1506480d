/*
 * Fills in the profile page for a new user, then checks both the page that opens next and what the
 * server stored. fillIn() sets the account's isCert and waits for the image-upload URL. It drains
 * the started intents so the one read after submit belongs to this page, and answers the portrait
 * picker with a registered content URI. It then waits for the upload to finish, enters a nick,
 * picks female and submits. A certified user goes on to the portrait check, and an uncertified one
 * to face verification.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.obronix.common.serviceinfo.ServiceInfoManager
import com.wellara.gaia.R
import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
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
import stubs.server.BackendServer
import java.io.ByteArrayInputStream
import java.net.URL

/** The perfect-user page saves the portrait, nick and gender, then checks certification and the portrait. */
@RunWith(RobolectricTestRunner::class)
class GSPerfectUserActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** A new woman [phone] ([certified] or not) fills the page in (a portrait picked and uploaded); the page that opens next. */
    private fun fillIn(phone: String, certified: Int): String {
        val me = server.logIn(phone).uid
        // isCert is set on the server before the page loads, and it decides which page opens after
        // submit.
        server.users.accounts[me]!!.isCert = certified
        // The portrait upload needs the IMAGE_UPLOAD service URL, so the page is built only once
        // that URL is non-empty.
        await { ServiceInfoManager.getInstance().getServiceUrl("IMAGE_UPLOAD").takeIf { it.isNotEmpty() } }
        val app = RuntimeEnvironment.getApplication()
        // Drains the application's queue of started intents, so the next one awaited after submit
        // comes from this page.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val page = Robolectric.buildActivity(GSPerfectUserActivity::class.java).setup().get()
        // 1500 bytes of i % 97, later read back byte for byte from the stored audit URL.
        val photo = ByteArray(1500) { (it % 97).toByte() }
        val uri = Uri.parse("content://media/portrait/$phone")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo))
        // The previous upload request is kept so the await below can tell a new one by identity.
        val before = server.lastRequest("IMAGE_UPLOAD")
        page.findViewById<View>(R.id.iv_portrait)!!.performClick()
        // Answers the picker's intent with RESULT_OK and the URI whose stream was registered
        // above.
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivity, Activity.RESULT_OK, Intent().setData(uri))
        // The upload counts as done once the server has seen a new request and the upload_portrait
        // fragment is gone, so the page's upload state is settled before submit.
        await { server.lastRequest("IMAGE_UPLOAD")?.takeIf { it !== before && page.supportFragmentManager.findFragmentByTag("upload_portrait") == null } }
        page.findViewById<EditText>(R.id.et_nick)!!.setText("小红")
        page.findViewById<View>(R.id.tv_female)!!.performClick()
        page.findViewById<View>(R.id.tv_submit)!!.performClick()
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals("小红", server.users.accounts[me]!!.profile.get("nick").asString)
        // 2 is the value the female choice stores.
        assertEquals(2, server.users.accounts[me]!!.profile.get("gender").asInt)
        // The portrait is stored as under audit, and its URL serves exactly the uploaded bytes.
        assertArrayEquals(photo, URL(server.users.accounts[me]!!.portraitUnderAudit).readBytes())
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
