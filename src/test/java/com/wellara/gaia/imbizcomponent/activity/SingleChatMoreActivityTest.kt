/*
 * Blocks and unblocks a chat peer through the "more" page's blacklist switch, against a stub
 * backend. Two accounts are created and the first is logged onto the device. The page is opened
 * about the second, and the test waits for the view model's blacklist state before reading the
 * switch. Blocking goes through a confirmation dialog. Unblocking is a plain second click. After
 * each step the test waits for the stub's relation and then for the switch's selected state.
 * Finally it counts the block and unblock requests the stub received.
 */
package com.wellara.gaia.imbizcomponent.activity

import android.content.Intent
import android.view.View
import app.config2.AppConfig
import app.device.DeviceInfo
import com.wellara.gaia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import java.net.URI
import com.wellara.gaia.testing.await

/** The chat's "more" page: its blacklist switch blocks the peer on the server and unblocks them. */
@RunWith(RobolectricTestRunner::class)
class SingleChatMoreActivityTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }


    @Test
    fun theSwitchBlocksThePeerAfterConfirmingAndUnblocksThem() {
        val app = RuntimeEnvironment.getApplication()
        val me = server.users.newAccount(null, false)
        val peer = server.users.newAccount(null, false)
        DeviceInfo.getInstance().newBuilder().setIds(me.uid.toString(), server.users.newSession(me)).apply()
        val intent = Intent(app, SingleChatMoreActivity::class.java).putExtra("targetId", peer.uid).putExtra("conversationType", 1)
        val activity = Robolectric.buildActivity(SingleChatMoreActivity::class.java, intent).setup().get()
        val switch = activity.findViewById<View>(R.id.black_list_action)!!
        // The page asks on resume whether the peer is blocked; its answer has come back.
        await { activity.viewModel.isInBlackList.value }
        // The new peer is not blocked, so the switch starts unselected.
        assertFalse(switch.isSelected)

        switch.performClick()
        // Blocking asks first; nothing reaches the server until the dialog's confirm button is
        // clicked.
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
        // The stub's relation is checked first, then the switch, so a switch that turned on
        // without a server change would not pass.
        await { server.relations.blockedBy(me.uid).contains(peer.uid).takeIf { it } }
        await { switch.isSelected.takeIf { it } }

        // The second click has no dialog step in this test; the unblock goes straight to the
        // server.
        switch.performClick()
        await { (!server.relations.blockedBy(me.uid).contains(peer.uid)).takeIf { it } }
        await { (!switch.isSelected).takeIf { it } }
        // Exactly two requests in all: a repeated block or unblock call would raise the count.
        assertEquals(2, server.requests.count { it.key == "SG_FEEDBACK_USER_BLOCK" || it.key == "SG_FEEDBACK_USER_UNBLOCK" })
    }
}
