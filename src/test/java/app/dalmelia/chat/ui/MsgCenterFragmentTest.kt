/*
 * Tests the messages tab of the main screen: conversations built from incoming messages, paging,
 * deletion and the tab badge. logIn opens MainActivity, then signs in by phone through the user
 * SDK the way the login screen does. It stores the server's public key for the socket, requests a
 * code, and logs in with the code from the server's SMS outbox. It then tells the common service
 * and the IM service, and waits until the server sees the socket online. Sync runs asynchronously,
 * so the tests wait on the adapter, the presenter state and the badge. After each test all three
 * services log out, so the next test starts signed out.
 */
package app.dalmelia.chat.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import app.config2.AppConfig
import app.chat.viewholder.factory.ChatListAdapter
import app.crypto.RsaKeyStore
import app.im.ImServiceLocator
import app.service.ServiceLocator
import app.user.AppUserSdk
import com.google.android.material.bottomnavigation.SGBottomNavigationView
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.core.api.NvwaCommonService
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.conn.core.crypto.RsaKey
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.main.MainActivity
import com.wellara.gaia.rmbasecomponent.view.EmptyRecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import stubs.server.LongConnection
import java.net.URI
import java.time.Duration

/** The message center (the main screen's messages tab) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MsgCenterFragmentTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun startServer() { server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port) }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * Each round runs all main-looper work that is due, without advancing virtual time, and polls
     * for up to 15 s.
     */
    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The main screen, then a login by phone as the login screen does it (the socket, whose config
     * an activity in front polls, and the IM); the uid and the screen's navigation.
     */
    private fun logIn(phone: String): Pair<Long, SGBottomNavigationView> {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One second of virtual time lets the main screen finish its startup work before the
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The stub's public key is stored under LongConnection.PUBLIC_ID before login, so the long
        // connection has the key it needs for the stub.
        RsaKeyStore(RuntimeEnvironment.getApplication()).setPublicKey(RsaKey(LongConnection.PUBLIC_ID, server.conn.storedPublicKey()))
        // These are set from the listener callbacks and polled by await. An error leaves them
        // null, so the wait then times out.
        var sent: Boolean? = null
        var user: GSUserInfo? = null
        AppUserSdk.getInstance().getPhoneLoginCode("86", phone, object : PhoneLoginCodeListener {
            override fun onSuccess() { sent = true }
            override fun onError(error: NvwaError) {}
        })
        await { sent }
        // The code is read from the stub's SMS outbox, keyed by country code and phone together.
        AppUserSdk.getInstance().loginByPhone("86", phone, server.users.smsOutbox["86$phone"], object : PhoneLoginListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { user = userModel }
            override fun onError(error: NvwaError) {}
        })
        val info = await { user }
        // The common service and the IM service are each told of the login, apart from the user
        // SDK.
        common.onLogin(info.uid, info.sid)
        ImServiceLocator.getImService().login(info.uid, info.profile)
        // Returns only once the socket is online, so later messages arrive live.
        await { server.conn.isOnline(info.uid).takeIf { it } }
        return info.uid to screen.findViewById<SGBottomNavigationView>(R.id.main_bottom_navigation)!!
    }

    /** A message to [me] from a new user called [nick]. */
    private fun messageFrom(nick: String, me: Long, text: String) {
        // A new account without a phone; its nick is set on the profile so it shows as the
        // conversation name.
        val other = server.users.newAccount(null, false)
        other.profile.addProperty("nick", nick)
        server.im.sendText(other.uid, me, text)
    }

    /** The messages tab selected; its list. */
    private fun SGBottomNavigationView.openMessages(): EmptyRecyclerView {
        // Selecting the item switches tabs, and idle lets the fragment transaction run.
        selectedItemId = R.id.main_tab_message
        shadowOf(Looper.getMainLooper()).idle()
        val screen = context as FragmentActivity // the hall tab has a list under the same id
        // The tab's fragment is tagged with the item id as a string.
        return screen.supportFragmentManager.findFragmentByTag(R.id.main_tab_message.toString())!!.requireView().findViewById(R.id.recyclerView)!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private val common get() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java)

    @After
    fun logOut() {
        common.logout()
        ImServiceLocator.getImService().logout()
        AppUserSdk.getInstance().logout()
    }

    @Test
    fun messagesFromOthersShowAsConversationsWithTheirUnreadCountAndTheBadge() {
        val (me, tabs) = logIn("13800000911")
        messageFrom("小红", me, "你好")
        val list = tabs.openMessages()
        val tab = (tabs.context as FragmentActivity).supportFragmentManager.findFragmentByTag(R.id.main_tab_message.toString()) as MsgCenterFragment
        await { tab.presenter.conversations.value } // the tab's first full list, which replaces the rows that syncs brought before it
        val first = await { list.getChildAt(0) }
        // The first row shows the sender's nick, the text and an unread count of 1.
        assertEquals(listOf("小红", "你好", "1"), listOf(R.id.conversation_name, R.id.conversation_last_message, R.id.conversation_unread).map { first.text(it) })

        messageFrom("小明", me, "在吗")
        messageFrom("小刚", me, "hi")
        val rows = await { (list.adapter as ChatListAdapter).dataList.takeIf { it.size == 3 } }
        // Conversations are ordered newest first.
        assertEquals(listOf("hi", "在吗", "你好"), rows.map { it.lastMessage })
        // The badge sums the unread counts of all conversations: 1 + 1 + 1 = 3.
        assertEquals(3, await { tabs.getBadge(R.id.main_tab_message)?.number?.takeIf { it == 3 } })
    }

    @Test
    fun olderConversationsArePagedInWhenTheListIsScrolledDown() {
        val (me, tabs) = logIn("13800000912")
        // 21 conversations, one more than the first page of 20 checked below.
        repeat(21) { messageFrom("用户$it", me, "第${it}条") }
        val list = tabs.openMessages()
        await { list.adapter!!.itemCount.takeIf { it == 20 } }
        // Scrolled to the end until the page comes (a scroll during a load asks for nothing).
        await { list.scrollBy(0, 100_000); list.adapter!!.itemCount.takeIf { it == 21 } }
        // All 21 are now loaded, newest first, from 用户20 down to 用户0.
        assertEquals((20 downTo 0).map { "用户$it" }, (list.adapter as ChatListAdapter).dataList.map { it.name })
    }

    @Test
    fun aLongPressedConversationIsDeletedOnConfirmAndTheBadgeFollows() {
        val (me, tabs) = logIn("13800000913")
        messageFrom("小红", me, "你好")
        val list = tabs.openMessages()
        await { tabs.getBadge(R.id.main_tab_message)?.number?.takeIf { it == 1 } }
        await { list.getChildAt(0) }.performLongClick()
        // Taps the confirm button of the dialog that the long press opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm)!!.performClick()
        await { list.adapter!!.itemCount.takeIf { it == 0 } }
        // Deleting the conversation also clears its unread count on the server.
        assertEquals(0, server.im.unreadOf(me))
        await { tabs.getBadge(R.id.main_tab_message)!!.takeIf { !it.isVisible && it.number == 0 } } // the badge follows the delete

        // A later message syncs the deleted conversation too: it stays out of the list.
        messageFrom("小明", me, "在吗")
        await { (list.adapter as ChatListAdapter).dataList.map { it.name }.takeIf { it == listOf("小明") } }
    }
}
