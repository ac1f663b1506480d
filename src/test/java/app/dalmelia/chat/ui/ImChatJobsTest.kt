/*
 * Drives the chat screen end to end under Robolectric against a stub backend that is started once
 * for the whole class. Each test logs a phone in, then lets the openChat lambda seed server state
 * and choose the chat target. It then opens ImChatActivity, works the UI, and checks both the
 * adapter rows and what the server recorded. Every test uses its own phone numbers, so accounts on
 * the shared server never collide. The server's clock, free-message counts and gold are set inside
 * each test where that test needs them.
 */
package app.dalmelia.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.image.ImageChatMessage
import app.chat.other.OtherChatMessage
import app.chat.text.TextChatItem
import app.chat.text.TextChatMessage
import app.chat.viewholder.factory.ImChatAdapter
import app.im.ImServiceLocator
import app.util2.TimeHelper
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.finance.RechargeActivity
import com.wellara.gaia.imbizcomponent.ImChatActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import stubs.server.ImCenter
import java.io.File
import java.io.FileOutputStream

/** The chat screen's photo, time label, free-message, recharge and group jobs against the server. */
@RunWith(RobolectricTestRunner::class)
class ImChatJobsTest {
    companion object {
        /**
         * One server serves every test in the class: it starts before the first test and stops
         * after the last, so accounts and messages persist from test to test.
         */
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = com.wellara.gaia.testing.startServer() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /** Logs [phone] in (user and IM) and opens the chat of [type] with the target [before] gives; the screen and my uid. */
    private fun openChat(phone: String, type: Int = 1, before: (Long) -> Long): Pair<ImChatActivity, Long> {
        // The before lambda runs after this login and receives my uid, so it can seed messages or
        // settings addressed to me before the screen loads. Its return value becomes the chat
        // target: a user for type 1, a group id for type 2.
        val me = server.logIn(phone)
        // The IM service is logged in separately from the user login, with the same uid and
        // profile.
        ImServiceLocator.getImService().login(me.uid, me.profile)
        // The activity takes its target from the chat_params extra, which carries the target id,
        // the conversation type and the name "peer".
        val intent = Intent().putExtra("chat_params", ChatComeParams(before(me.uid), type, "peer", null))
        // setup() takes the activity through create, start and resume, so the chat fragment is
        // attached before the wait below.
        val chat = Robolectric.buildActivity(ImChatActivity::class.java, intent).setup().get()
        // The first full list replaces what the adapter holds: a message sent before it arrives is dropped.
        await { (chat.supportFragmentManager.findFragmentById(R.id.fl_chat_container) as ImChatFragment).presenter.chatModel.value }
        return chat to me.uid
    }

    /**
     * The adapter is read again on every call, because its items are replaced as full lists
     * arrive.
     */
    private fun items(activity: ImChatActivity) = (activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as ImChatAdapter).items

    /**
     * Types into the input and taps send, the same path a user takes. Sending is asynchronous, so
     * callers must wait on server or adapter state afterwards.
     */
    private fun send(activity: ImChatActivity, text: String) {
        activity.findViewById<EditText>(R.id.chat_input_et)!!.setText(text)
        activity.findViewById<TextView>(R.id.send_msg_tv)!!.performClick()
    }

    @Test
    fun aPickedPhotoIsCompressedUploadedAndReachesThePeer() {
        // The peer writes first so the chat has a row; waiting for that single text row shows the
        // history has loaded.
        val peer = server.users.newAccount("8613809000002", false).uid
        val (activity, me) = openChat("13809000001") { server.im.sendText(peer, it, "hi"); peer }
        await { items(activity).filterIsInstance<TextChatItem>().singleOrNull() }
        // The permissions are granted up front so the photo button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.imgSendPhoto)!!.performClick()
        // The picker is started for a result; await polls until the shadow activity records that
        // start.
        val pick = await { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A 2000x1500 photo of over 512 KB: Luban brings it down before the upload.
        val photo = File(activity.cacheDir, "photo.png")
        val bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888)
        // PNG at quality 100 is lossless, so the file stays large enough that compression shows in
        // the uploaded size.
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Handing the picker's result back with the file's Uri starts the compress-and-upload
        // path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The first type 2 message between me and the peer is the one the photo produced; its
        // content holds the URL the upload was stored under.
        val message = await { server.im.messagesBetween(me, peer).firstOrNull { it.type == 2 } }
        val url = message.content.toString()
        // The upload is found by its key appearing in the URL; single() also fails if more or
        // fewer than one stored file matches.
        val upload = server.files.entries.single { url.contains(it.key) }
        // Compression must have made the stored bytes smaller than the picked file.
        assert(upload.value.size < photo.length())
        // The sender's own screen must show the image row as well.
        await { items(activity).filterIsInstance<ImageChatMessage>().singleOrNull() }
    }

    @Test
    fun aTimeLabelStandsBetweenMessagesFiveMinutesApartOnly() {
        val peer = server.users.newAccount("8613809000004", false).uid
        // One base instant is used for all stamps, so the label text computed below matches what
        // the screen shows.
        val now = System.currentTimeMillis()
        val (activity, me) = openChat("13809000003") { me ->
            ImCenter.clock = java.util.function.LongSupplier { now - 600_000 }
            server.im.sendText(peer, me, "early")
            ImCenter.clock = java.util.function.LongSupplier { now - 599_000 }
            server.im.sendText(peer, me, "soon after")
            // The clock goes back to wall time, so "later", and every later send on the shared
            // ImCenter, gets a real stamp about ten minutes after "early".
            ImCenter.clock = java.util.function.LongSupplier { System.currentTimeMillis() }
            server.im.sendText(peer, me, "later")
            peer
        }
        // Waiting for the last text means all three messages and their labels are in the list.
        val rows = await { items(activity).takeIf { list -> list.any { it is TextChatItem && it.text == "later" } } }
        // Label rows are OtherChatMessage; every other row is cast to a text item.
        val shown = rows.map { if (it is OtherChatMessage) "label ${it.label}" else (it as TextChatItem).text }
        // The label before "later" uses the server's own stamp for that message, read back here
        // because it came from the real clock.
        val last = server.im.messagesBetween(me, peer).last()
        // Expected rows: a label before the first message, none between the two that are 1 s
        // apart, and a new label before "later", which is about ten minutes on.
        assertEquals(listOf("label ${TimeHelper.formatDateTime(now - 600_000)}", "early", "soon after",
            "label ${TimeHelper.formatDateTime(last.createTime)}", "later"), shown)
    }

    @Test
    fun theHintCountsTheFreeMessagesLeftDownAsTheyAreSpent() {
        val peer = server.users.newAccount("8613809000006", false).uid
        // freeLeft is keyed by my uid, which the lambda receives, so the allowance is in place
        // before the screen asks for it.
        val (activity, me) = openChat("13809000005") { server.im.freeLeft[it] = 2; peer }
        val input = activity.findViewById<EditText>(R.id.chat_input_et)!!
        // The hint may be null until the screen has fetched the count, hence the safe call.
        await { input.hint?.toString()?.takeIf { it == "免费消息2条～" } }
        send(activity, "一")
        // One send lowers the hint's count from 2 to 1, and the server's count must agree.
        await { input.hint.toString().takeIf { it == "免费消息1条～" } }
        assertEquals(1, server.im.freeLeftOf(me))
    }

    @Test
    fun withNoFreeMessageNorGoldTheServerAnswers100100AndTheRechargeMaskOpensTheRechargePage() {
        val peer = server.users.newAccount("8613809000008", false).uid
        // Zero free messages and no gold, so the server refuses the send.
        val (activity, me) = openChat("13809000007") { server.im.freeLeft[it] = 0; peer }
        val mask = activity.findViewById<View>(R.id.cl_mask)!!
        // The recharge mask starts hidden.
        assertEquals(View.GONE, mask.visibility)
        send(activity, "在吗")
        // Status 2 is the failed state of my own row, set when the server refuses the message.
        await { items(activity).filterIsInstance<TextChatMessage>().singleOrNull { it.status == 2 } }
        await { mask.takeIf { it.visibility == View.VISIBLE } }
        // The refused message never reached the server's history.
        assertEquals(0, server.im.messagesBetween(me, peer).size)

        activity.findViewById<View>(R.id.tv_no_recharge_tips)!!.performClick() // not now: only the mask goes
        assertEquals(View.GONE, mask.visibility)
        // Dismissing the mask with "not now" starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        Thread.sleep(600) // the send button takes one tap in 500 ms (ViolentClickListener)
        send(activity, "在吗")
        await { mask.takeIf { it.visibility == View.VISIBLE } }

        activity.findViewById<View>(R.id.tv_go_recharge)!!.performClick()
        assertEquals(View.GONE, mask.visibility)
        // Choosing to recharge both hides the mask and starts RechargeActivity.
        assertEquals(RechargeActivity::class.java.name, await { shadowOf(activity).nextStartedActivity }.component!!.className)
        // Gold is set directly on the server account, as a recharge would leave it.
        server.users.accounts[me]!!.gold = 5.0
        Thread.sleep(600)
        send(activity, "充好了")
        await { server.im.messagesBetween(me, peer).singleOrNull() }
        // The delivered message cost one gold: 5.0 becomes 4.0.
        assertEquals(4.0, server.users.accounts[me]!!.gold, 0.0)
    }

    @Test
    fun aMessageInAGroupReachesItsMembers() {
        val a = server.users.newAccount("8613809000010", false).uid
        val b = server.users.newAccount("8613809000011", false).uid
        // lateinit, because the group is created inside the lambda, which runs within openChat
        // after the login.
        lateinit var group: ImCenter.Group
        // Type 2 opens a group chat. The lambda creates a group of me, a and b and returns its id
        // as the target.
        val (chat, me) = openChat("13809000009", 2) { group = server.im.newGroup(it, "群", a, b); group.id }
        send(chat, "大家好")
        val message = await { server.im.messagesOf(group).singleOrNull() }
        assertEquals(me, message.ownerId)
        // Each other member gets one unread message and the sender gets none.
        assertEquals(listOf(1, 1, 0), listOf(server.im.unreadOf(a), server.im.unreadOf(b), server.im.unreadOf(me)))
    }
}
