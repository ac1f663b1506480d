/*
 * Tests gift messages in a private chat. The stub IM delivers gift content built by gift, first as
 * sent by this user and then as sent by the peer. The app must show the first as a
 * GiftImageMessage and the second as a GiftImageItem in the chat list. row finds each item's
 * position in the adapter, scrolls to it and waits for the bound view, and text reads a label from
 * that row.
 */
package dalmelia.message.gift

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.gift.GiftImageItem
import app.chat.gift.GiftImageMessage
import app.chat.viewholder.factory.ImChatAdapter
import app.im.ImServiceLocator
import app.recycler.item.Item
import app.service.ServiceLocator
import app.user.AppUserSdk
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obronix.common.core.api.NvwaCommonService
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.imbizcomponent.ImChatActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logInOnline
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer
import stubs.server.ImCenter

/** Gift messages in a private chat: the one the user sent and the peer's one, each in its gift row. */
@RunWith(RobolectricTestRunner::class)
class ImChatGiftTest {
    companion object {
        /**
         * Started once before the first test and stopped after the last.
         */
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun logOut() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java).logout()

    /** A gift's content as the IM carries it: title, receiver and charm segments and the picture. */
    private fun gift(title: String, receiver: String, charm: String) = JsonObject().apply {
        addProperty("gift_icon_2x", server.fileUrl("gift.png"))
        add("c", JsonArray().apply {
            // Pairs the three segments with their colours in a fixed order and adds each as an
            // object with msg and cl fields.
            listOf(title to "#FF3366", receiver to "#333333", charm to "#FFAA00").forEach { (msg, cl) ->
                add(JsonObject().apply { addProperty("msg", msg); addProperty("cl", cl) })
            }
        })
    }

    /** The bound row of [item], scrolled into view. */
    private fun row(list: RecyclerView, item: Item) = (list.adapter as ImChatAdapter).items.indexOf(item).let { at ->
        list.scrollToPosition(at)
        // A view holder exists only once the list has laid out that position, so await retries
        // after the scroll.
        await { list.findViewHolderForAdapterPosition(at) }.itemView
    }

    private fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aSentGiftAndThePeersGiftShowAsGiftRowsWithNameAndCount() {
        // Gives the server content to serve for the gift picture URL.
        server.files["gift.png"] = ByteArray(16)
        server.logInOnline("13825000001") // the peer's gift arrives over the socket
        val me = AppUserSdk.getInstance().userModel as GSUserInfo
        // Logs the IM service in as the current user so deliveries to this user reach the chat.
        ImServiceLocator.getImService().login(me.uid, me.profile)
        val peer = server.users.newAccount("13825000002", false).uid
        // Delivered with this user as sender, so it shows as this user's sent gift.
        server.im.deliver(me.uid, ImCenter.PRIVATE, peer, 22, gift("送出 玫瑰", "peer", "魅力 +10"), 0)
        // Opens the chat with the peer's uid and the name "peer".
        val intent = Intent().putExtra("chat_params", ChatComeParams(peer, 1, "peer", null))
        val activity = Robolectric.buildActivity(ImChatActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = list.adapter as ImChatAdapter

        // A sent gift appears as a GiftImageMessage.
        val mine = await { adapter.items.filterIsInstance<GiftImageMessage>().firstOrNull() }
        val myRow = row(list, mine)
        assertEquals("送出 玫瑰", text(myRow, R.id.tvTitle))
        assertEquals("x1", text(myRow, R.id.num))

        server.im.deliver(peer, ImCenter.PRIVATE, me.uid, 22, gift("送你 跑车", "me", "魅力 +520"), 0)
        // The peer's gift appears as a GiftImageItem, a different item type.
        val theirs = await { adapter.items.filterIsInstance<GiftImageItem>().firstOrNull() }
        val theirRow = row(list, theirs)
        assertEquals("送你 跑车", text(theirRow, R.id.tvTitle))
        // The name label shows the receiver segment of the gift content.
        assertEquals("me", text(theirRow, R.id.tvName))
        assertEquals("为你", text(theirRow, R.id.reLable))
        assertEquals("魅力 +520", text(theirRow, R.id.attributeUp))
        assertEquals("x1", text(theirRow, R.id.num))
    }
}
