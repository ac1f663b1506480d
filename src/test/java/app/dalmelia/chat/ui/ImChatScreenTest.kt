/*
 * Checks the one-to-one chat screen against a stub backend: sending, the input length cap, a
 * failed send and its resend, and paging back through history. The server is started once per
 * class on the port of the configured service URL, so the app's requests reach it. A local await
 * advances the main looper by 20 ms of virtual time per round and polls a condition for up to 10 s
 * of wall time. openChat seeds greetings from a fresh peer and returns only once the last of them
 * is shown. Rows are found by their text, and a row's status view is found by scrolling that row
 * into layout.
 */
package app.dalmelia.chat.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.text.TextChatItem
import app.chat.text.TextChatMessage
import app.chat.viewholder.factory.ImChatAdapter
import app.config2.AppConfig
import app.im.ImServiceLocator
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.imbizcomponent.ImChatActivity
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.net.URI
import java.time.Duration
import com.wellara.gaia.testing.logIn

/** The chat screen of one user with another, both on the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class ImChatScreenTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The stub listens on the port taken from AppConfig.SERVICE_INFO_URL, so the app's
            // configured base URL lands on it.
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Advancing virtual time lets posted and delayed main-thread work run, and the real sleep
     * gives background threads time to progress. Returns the first non-null value, or fails after
     * 10 s.
     */
    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Logs [phone] in, has a new peer write [greetings] texts m0, m1..., opens the chat and waits for the last. */
    private fun openChat(phone: String, peerPhone: String, greetings: Int = 1): Triple<ImChatActivity, Long, Long> {
        val me = server.logIn(phone)
        ImServiceLocator.getImService().login(me.uid, me.profile)
        val peer = server.users.newAccount(peerPhone, false).uid
        // The greetings are sent before the screen opens so they arrive in its first load, with m0
        // the oldest.
        for (i in 0 until greetings) server.im.sendText(peer, me.uid, "m$i")
        val intent = Intent().putExtra("chat_params", ChatComeParams(peer, 1, "peer", null))
        val activity = Robolectric.buildActivity(ImChatActivity::class.java, intent).setup().get()
        // Waiting for the last greeting means the whole first load is in.
        await { peerTexts(activity).takeIf { "m${greetings - 1}" in it } }
        return Triple(activity, me.uid, peer)
    }

    private fun peerTexts(activity: ImChatActivity) = adapter(activity).items.filterIsInstance<TextChatItem>().map { it.text }

    /**
     * The adapter is read again on each call, so it always reflects the current list.
     */
    private fun adapter(activity: ImChatActivity) =
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as ImChatAdapter

    private fun send(activity: ImChatActivity, text: String) {
        activity.findViewById<EditText>(R.id.chat_input_et)!!.setText(text)
        activity.findViewById<TextView>(R.id.send_msg_tv)!!.performClick()
    }

    /**
     * My first row with that text, or null while the send has not yet added it.
     */
    private fun myRow(activity: ImChatActivity, text: String) =
        adapter(activity).items.filterIsInstance<TextChatMessage>().firstOrNull { it.text == text }

    private fun statusViewOf(activity: ImChatActivity, row: TextChatMessage): ImMsgStatusView {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // A RecyclerView binds only the rows in its layout, so the row is scrolled into view first
        // and then its holder is polled for.
        list.scrollToPosition(adapter(activity).items.indexOf(row))
        return await { list.findViewHolderForAdapterPosition(adapter(activity).items.indexOf(row)) }.itemView.findViewById(R.id.statusView)!!
    }

    @Test
    fun aTextSentOnTheScreenReachesThePeer() {
        val (activity, me, peer) = openChat("13800000091", "13800000092")
        send(activity, "你好")
        // A message's content is JSON, and its "content" field holds the text.
        await { server.im.messagesBetween(me, peer).firstOrNull { it.content.get("content").asString == "你好" } }
        // Status 0 is the delivered state; in that state the status view is INVISIBLE.
        val row = await { myRow(activity, "你好")?.takeIf { it.status == 0 } }
        assertEquals(View.INVISIBLE, statusViewOf(activity, row).visibility)
    }

    @Test
    fun anOverLongTextIsCutTo300Characters() {
        val (activity, me, peer) = openChat("13800000093", "13800000094")
        val input = activity.findViewById<EditText>(R.id.chat_input_et)!!
        // 400 characters are typed and the input keeps only the first 300.
        input.setText("字".repeat(400))
        assertEquals(300, input.text.length)
        activity.findViewById<TextView>(R.id.send_msg_tv)!!.performClick()
        val message = await { server.im.messagesBetween(me, peer).firstOrNull { it.ownerId == me } }
        // The server stores the cut text, not the typed one.
        assertEquals("字".repeat(300), message.content.get("content").asString)
    }

    @Test
    fun aFailedSendShowsResendAndResendingDeliversIt() {
        val (activity, me, peer) = openChat("13800000095", "13800000096")
        // Removing the peer's account makes the server refuse the send; the account is kept so it
        // can be put back.
        val account = server.users.accounts.remove(peer)!!
        send(activity, "在吗")
        val row = await { myRow(activity, "在吗")?.takeIf { it.status == 2 } }
        val status = statusViewOf(activity, row)
        // The failed row shows its status view, which holds the resend icon.
        assertEquals(View.VISIBLE, status.visibility)
        // The account is restored before the resend so the second attempt is accepted.
        server.users.accounts[peer] = account
        Thread.sleep(600) // the resend icon ignores taps within 500 ms of another guarded tap
        // Tapping the error icon resends the same row, whose status then returns to 0.
        status.errorView.performClick()
        await { server.im.messagesBetween(me, peer).firstOrNull { it.content.get("content").asString == "在吗" } }
        await { myRow(activity, "在吗")?.takeIf { it.status == 0 } }
    }

    @Test
    fun historyLoadsOlderPages() {
        // With 45 greetings the first load does not reach m24, so m24 can only come from an older
        // page.
        val (activity, _, _) = openChat("13800000097", "13800000098", greetings = 45)
        assertTrue("m24" !in peerTexts(activity))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Each round scrolls to the bottom and then far up to the top, which asks for the older
        // page; the rounds repeat until m24 shows.
        await {
            list.scrollBy(0, 100_000)
            list.scrollBy(0, -100_000)
            peerTexts(activity).takeIf { "m24" in it }
        }
    }
}
