/*
 * Edits the nick from the profile page. The page shows the server's nick, tapping it opens
 * GSUserNameEditActivity, saving there updates the server, and a pause and resume of the profile
 * page shows the new value. The controller is kept so the page can be paused and resumed after the
 * edit.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.wellara.gaia.R
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The profile editing page opens the nick page; the nick saved there reaches the server and shows on the page again. */
@RunWith(RobolectricTestRunner::class)
class GSUserEditActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aNickEditedFromThePageIsSavedAndShownAgain() {
        val me = server.logIn("13816000003").uid
        server.users.accounts[me]!!.profile.addProperty("nick", "旧名")
        // Logs in again after the nick is set on the server, so the page is built from a login
        // made after the change.
        server.logIn("13816000003")
        val controller = Robolectric.buildActivity(GSUserEditActivity::class.java).setup()
        val page = controller.get()
        val nick = page.findViewById<TextView>(R.id.tv_nick)!!
        await { nick.text.toString().takeIf { it == "旧名" } }

        nick.performClick()
        val edit = Robolectric.buildActivity(GSUserNameEditActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val field = edit.findViewById<EditText>(R.id.et_content)!!
        // Waits until the field holds the loaded nick before replacing it.
        await { field.text.takeIf { it.isNotEmpty() } }
        field.setText("新名")
        edit.findViewById<View>(R.id.tv_save)!!.performClick()
        await { edit.isFinishing.takeIf { it } }
        assertEquals("新名", server.users.accounts[me]!!.profile.get("nick").asString)

        // Pause and resume make the page show the server's profile again, and the await polls
        // until the new nick appears.
        controller.pause().resume()
        await { nick.text.toString().takeIf { it == "新名" } }
    }
}
