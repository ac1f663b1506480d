/*
 * Drives the per-user settings screen against a class-wide BackendServer. Each test logs in,
 * creates or befriends a second account on the server, and opens its settings with openSettings.
 * That helper waits for the screen's user page request to reach the server before returning, so
 * clicks act on loaded state. Results are checked in the server's relations and in the views,
 * including the separate blacklist activity reading the same server.
 */
package com.wellara.gaia.rmusercomponent.view.homepage.setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.setting.BlackListActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import com.wellara.gaia.testing.rows
import stubs.server.BackendServer

/** A user's settings screen (block switch, delete friend) and the blacklist it fills. */
@RunWith(RobolectricTestRunner::class)
class GSUserSettingActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Keeps only the uid of the logged-in user.
     */
    private fun logIn(phone: String) = server.logIn(phone).uid

    /** The settings screen of [uid], opened as the program opens it (from a user's page). */
    private fun openSettings(uid: Long): GSUserSettingActivity {
        // A bare Activity stands in as the caller, so start() has a context and its started intent
        // can be captured.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        GSUserSettingActivity.start(page, uid)
        val activity = Robolectric.buildActivity(GSUserSettingActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // Returns only after the server has logged the user page info request, so later clicks see
        // loaded state.
        await { server.lastRequest("ROMAN_USER_PAGE_INFO_GET") }
        return activity
    }

    @Test
    fun theBlockSwitchBlocksTheUserAndTheBlacklistListsThemUntilUnblockedThere() {
        val me = logIn("13800000061")
        val other = server.users.newAccount("8613800000062", false)
        other.profile.addProperty("nick", "小红")
        val settings = openSettings(other.uid)

        settings.findViewById<View>(R.id.iv_switch)!!.performClick()
        // The click must reach the server as a block of exactly the other account.
        await { server.relations.blockedBy(me).takeIf { it == listOf(other.uid) } }
        // await yields the state only once isBlack is set, so this waits for the screen to reflect
        // the block.
        assertTrue(await { settings.viewState.userState.takeIf { it.isBlack } }.isBlack)

        // The blacklist is built on its own and loads its rows from the server.
        val blacklist = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val list = blacklist.findViewById<RecyclerView>(R.id.recycle_view)!!
        val row = await { list.rows().singleOrNull() }
        assertEquals("小红", row.findViewById<TextView>(R.id.tv_name)!!.text.toString())

        // Removing the row unblocks on the server; both the relation and the list must then be
        // empty.
        row.findViewById<View>(R.id.tv_remove)!!.performClick()
        await { server.relations.blockedBy(me).takeIf { it.isEmpty() } }
        await { list.rows().takeIf { it.isEmpty() } }
    }

    @Test
    fun deleteFriendTakesTheUserOffTheFriendsOnTheServer() {
        val me = logIn("13800000063")
        val friend = server.users.newAccount("8613800000064", false)
        // The friendship is set directly on the server before the screen opens.
        server.relations.friendsOf(me).add(friend.uid)
        val settings = openSettings(friend.uid)

        settings.findViewById<View>(R.id.tv_delete)!!.performClick()
        await { server.relations.friendsOf(me).takeIf { friend.uid !in it } }
        // After the deletion the delete control is hidden.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.tv_delete)!!.visibility)
    }
}
