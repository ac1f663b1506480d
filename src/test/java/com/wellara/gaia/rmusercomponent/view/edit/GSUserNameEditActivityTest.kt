/*
 * Checks the nick and signature edit screens against the server's profile. The logIn helper sets
 * one profile key on the server and logs in again. type() waits until the edit field shows the
 * loaded value before replacing it, and profileOf() reads back what the server stored. The tests
 * cover cutting a long nick to 20 characters, refusing an empty one, and saving a signature.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.view.View
import android.widget.EditText
import com.wellara.gaia.R
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** The nickname (20 characters) and signature (100) screens save through the server's profile. */
@RunWith(RobolectricTestRunner::class)
class GSUserNameEditActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Logs [phone] in with [key] of its profile set to [value] on the server; its uid. */
    private fun logIn(phone: String, key: String, value: String): Long {
        // The first login gives the uid to set the key under, and the second login comes after the
        // change.
        val me = server.logIn(phone).uid
        server.users.accounts[me]!!.profile.addProperty(key, value)
        return server.logIn(phone).uid
    }

    /**
     * Null when the profile has no such key.
     */
    private fun profileOf(uid: Long, key: String) = server.users.accounts[uid]!!.profile.get(key)?.asString

    private fun <A : android.app.Activity> type(activity: A, text: String): A {
        // A non-empty field means the current value has loaded, so setText replaces it.
        await { activity.findViewById<EditText>(R.id.et_content)!!.text.takeIf { it.isNotEmpty() } }
        activity.findViewById<EditText>(R.id.et_content)!!.setText(text)
        return activity
    }

    @Test
    fun aTooLongNameIsCutTo20AndSaved() {
        val me = logIn("13810000011", "nick", "旧名")
        // The input has 23 characters: the 20 expected, then 3 more that are cut.
        val activity = type(Robolectric.buildActivity(GSUserNameEditActivity::class.java).setup().get(), "一二三四五六七八九十一二三四五六七八九十多出来")
        activity.findViewById<View>(R.id.tv_save)!!.performClick()
        // startsWith("一") waits for the new value, because the old nick does not start with that
        // character.
        assertEquals("一二三四五六七八九十一二三四五六七八九十", await { profileOf(me, "nick")?.takeIf { it.startsWith("一") } })
        await { activity.isFinishing.takeIf { it } }
    }

    @Test
    fun anEmptyNameCannotBeSaved() {
        val me = logIn("13810000012", "nick", "旧名")
        val before = profileOf(me, "nick")
        val activity = type(Robolectric.buildActivity(GSUserNameEditActivity::class.java).setup().get(), "")
        val save = activity.findViewById<View>(R.id.tv_save)!!
        // With an empty field, save is disabled, and a click on it sends no profile-save request,
        // leaves the nick unchanged and keeps the screen open.
        assertFalse(save.isEnabled)
        save.performClick()
        assertNull(server.lastRequest("USERCENTER_PROFILE_SAVE"))
        assertEquals(before, profileOf(me, "nick"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theSignatureIsSaved() {
        val me = logIn("13810000013", "sign", "旧签名")
        val activity = type(Robolectric.buildActivity(GSUserSignEditActivity::class.java).setup().get(), "新的签名")
        activity.findViewById<View>(R.id.tv_save)!!.performClick()
        // await polls until the server's sign equals the typed text, so a save that takes time
        // still passes.
        assertEquals("新的签名", await { profileOf(me, "sign")?.takeIf { it == "新的签名" } })
    }
}
