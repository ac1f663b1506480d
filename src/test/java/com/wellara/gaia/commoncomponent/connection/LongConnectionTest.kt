package com.wellara.gaia.commoncomponent.connection

import android.app.Activity
import android.os.Looper
import app.channel.address.ChannelContext
import app.config2.AppConfig
import app.connection3.ConnectionFacade
import app.conn.send.Callback2
import app.crypto.RsaKeyStore
import app.service.ServiceLocator
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.core.api.NvwaCommonService
import com.obronix.common.newconnection.api.entity.MsgItemResEntity
import com.obronix.common.newconnection.api.listener.ConnMsgListener
import com.obronix.common.nvwaconnsdk.api.NvwaCaltaTra
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.google.gson.JsonParser
import com.wellara.conn.core.crypto.RsaKey
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.shadows.ShadowLog
import stubs.server.BackendServer
import stubs.server.LongConnection
import stubs.server.UserCenter
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import com.wellara.gaia.testing.await

/** The long connection as the program starts it, against the replacement server's socket. */
@RunWith(RobolectricTestRunner::class)
class LongConnectionTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val common get() = ServiceLocator.getInstance().getService(NvwaCommonService::class.java)

    /** The app started with an activity in front (so it polls the config) and the server's key. */
    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        RsaKeyStore(app).setPublicKey(RsaKey(LongConnection.PUBLIC_ID, server.conn.storedPublicKey()))
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A login as the login screen reports it to the Nvwa common service. */
    private fun logIn(account: UserCenter.Account): UserCenter.Account {
        common.onLogin(account.uid, server.users.newSession(account))
        return account
    }

    @After
    fun logOut() = common.logout()

    @Test
    fun aLoginConnectsHandshakesLogsInKeepsAliveAndADroppedSocketComesBack() {
        start()
        val account = logIn(server.users.newAccount(null, false))
        await { server.conn.isOnline(account.uid).takeIf { it } }
        await { server.conn.validations.firstOrNull() } // the answer to the server's challenge
        await(15) { server.conn.frames.firstOrNull { it.command == LongConnection.KEEPALIVE } }

        server.conn.drop(account.uid)
        assertFalse(server.conn.isOnline(account.uid))
        await { server.conn.isOnline(account.uid).takeIf { it } }
    }

    @Test
    fun aLoginTheServerRefusesLeavesTheUserOffline() {
        start()
        val account = server.users.newAccount(null, false)
        common.onLogin(account.uid, "no-such-session")
        await { server.conn.frames.firstOrNull { it.command == LongConnection.LOGIN } }
        Thread.sleep(500)
        assertFalse(server.conn.isOnline(account.uid))
    }

    /** A user logged in on the socket, with a listener on the app's message bus. */
    private fun online(): Pair<UserCenter.Account, MutableList<Pair<String, JSONObject?>>> {
        start()
        val account = logIn(server.users.newAccount(null, false))
        await { server.conn.isOnline(account.uid).takeIf { it } }
        val heard = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        LongConnectManager.getInstance().registerListener { tp, body -> heard.add(tp to body) }
        return account to heard
    }

    @Test
    fun aPushReachesTheBusListenersAndIsAcked() {
        val (account, heard) = online()
        server.conn.push(account.uid, JsonParser.parseString(
                """{"ms":[{"tp":"socialgame.family_apply","bd":{"apply_cnt":3}}]}""").asJsonObject)

        val body = await { heard.firstOrNull { it.first == "socialgame.family_apply" }?.second }
        assertEquals(3, body.getInt("apply_cnt"))
        await { server.conn.unacked(account.uid).isEmpty().takeIf { it } }
    }

    @Test
    fun aMessageToAUserIsRepliedAndKeptForThatUser() {
        val (account, _) = online()
        val other = server.users.newAccount(null, false)
        var reply: JSONObject? = null
        NvwaCaltaTra.getInstance().sendMessageToUser(other.uid, mapOf("tp" to "greet", "text" to "你好"), object : Callback2 {
            override fun onSuccess(msg: JSONObject) { reply = msg }
            override fun onFail(errorCode: Int, throwable: Throwable?) {}
        })

        assertEquals(0, await { reply }.getJSONObject("b").getInt("err"))
        val kept = server.conn.unacked(other.uid).single()
        assertEquals(account.uid, kept.get("userid").asLong)
        val item = kept.getAsJsonArray("ms")[0].asJsonObject
        assertEquals("greet", item.get("tp").asString)
        assertEquals("你好", item.getAsJsonObject("bd").get("text").asString)
    }

    @Test
    fun aSubscribedSceneReceivesItsBroadcasts() {
        val (account, _) = online()
        val heard = CopyOnWriteArrayList<MsgItemResEntity>()
        NvwaCaltaTra.getInstance().registerBroadcastConnMsg("scene-7", object : ConnMsgListener {
            override fun onHandleMessage(liveId: String, item: MsgItemResEntity) { heard.add(item) }
        })
        await { server.conn.linksOf(account.uid).firstOrNull { "scene-7" in it.topics } }

        server.conn.broadcast("scene-7", JsonParser.parseString(
                """{"liveid":"scene-7","ms":[{"tp":"room.enter","bd":{"nick":"兰"}}]}""").asJsonObject)
        assertEquals("room.enter", await { heard.firstOrNull() }.type)
    }

    @Test
    fun theOnlineHeartbeatGoesEveryTenSecondsAndA604ReachesTheBusListeners() {
        start()
        val sdk = AppUserSdk.getInstance()
        sdk.logout() // a user another test left logged in would keep the heartbeat marked running
        var sent: Boolean? = null
        sdk.getPhoneLoginCode("86", "13800000051", object : PhoneLoginCodeListener {
            override fun onSuccess() { sent = true }
            override fun onError(error: NvwaError) {}
        })
        var user: GSUserInfo? = null
        await { sent }
        sdk.loginByPhone("86", "13800000051", server.users.smsOutbox["8613800000051"],
                object : PhoneLoginListener<GSUserInfo> {
                    override fun onNewData(userModel: GSUserInfo) { user = userModel }
                    override fun onError(error: NvwaError) {}
                })
        val uid = await { user }.uid
        common.onLogin(uid, user!!.sid)
        await { server.conn.isOnline(uid).takeIf { it } }
        val heard = CopyOnWriteArrayList<Pair<String, JSONObject?>>()
        LongConnectManager.getInstance().registerListener { tp, body -> heard.add(tp to body) }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        await { server.conn.received(LongConnection.EV_HEARTBEAT).firstOrNull { it.uid == uid } }
        server.users.endSessions(uid)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(604, await { heard.firstOrNull { it.first == "nvwa.uc.n.hb" }?.second }.getInt("err"))
    }

    @Test
    fun theConfigIsPolledEveryThirtySecondsWhileAnActivityIsStarted() {
        start()
        // The next poll is posted by the reply's callback, on the HTTP thread, right after it logs.
        await { ShadowLog.getLogsForTag("ConnDebug").firstOrNull { it.msg.startsWith("scheduleRefreshConnConfig on") } }
        Thread.sleep(100)
        val first = server.requests.count { it.key == "LONG_CONNECTION_CONFIG" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        await { server.requests.count { it.key == "LONG_CONNECTION_CONFIG" }.takeIf { it > first } }
    }

    @Test
    fun comingBackWhileAPollIsUnderWayKeepsOnePollEveryThirtySeconds() {
        fun replies() = ShadowLog.getLogsForTag("ConnDebug").count { it.msg.startsWith("scheduleRefreshConnConfig on") }
        fun polls() = ShadowLog.getLogsForTag("ConnDebug").count { it.msg.startsWith("start scheduleRefreshConnConfig") }
        @Suppress("UNCHECKED_CAST")
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as Map<String, BackendServer.Handler>
        val config = routes.getValue("LONG_CONNECTION_CONFIG")
        val reply = CountDownLatch(1)
        server.on("LONG_CONNECTION_CONFIG") { reply.await(); config.handle(it) }
        try {
            val screen = Robolectric.buildActivity(Activity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the first poll goes out
            screen.pause().stop() // to the background before its reply comes
            reply.countDown()
            await { replies().takeIf { it >= 1 } }
            Thread.sleep(300)
            screen.start().resume()
            val replied = replies()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the new cycle's first poll
            await { replies().takeIf { it > replied } }
            Thread.sleep(100)
            val before = polls()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            assertEquals(before + 1, polls())
        } finally {
            server.on("LONG_CONNECTION_CONFIG", config)
        }
    }

    @Test
    fun whileTheSocketIsDownMessagesComeThroughTheHttpBackup() {
        val (account, heard) = online()
        NvwaCaltaTra.getInstance().registerBroadcastConnMsg("scene-9", object : ConnMsgListener {
            override fun onHandleMessage(liveId: String, item: MsgItemResEntity) {}
        })
        await { server.conn.linksOf(account.uid).firstOrNull { "scene-9" in it.topics } }
        val closed = ServerSocket(0).use { it.localPort }
        ConnectionFacade.getInstance().applyConfig(ConnectionFacade.ConfigUpdate().apply {
            ipList = listOf(ChannelContext("127.0.0.1", closed))
            hosts = arrayOf(server.baseUrl() + "/backup")
        })
        server.conn.drop(account.uid)
        server.conn.push(account.uid, JsonParser.parseString(
                """{"ms":[{"tp":"backup.note","bd":{"n":1}}]}""").asJsonObject)

        await(30) { heard.firstOrNull { it.first == "backup.note" } } // a failed connect starts the backup 4 s later, then every 3 s on one thread the whole process shares
        assertFalse(server.conn.isOnline(account.uid))
        // The addresses are kept process-wide: give the next test the server's again.
        ConnectionFacade.getInstance().applyConfig(ConnectionFacade.ConfigUpdate().apply {
            ipList = listOf(ChannelContext("127.0.0.1", server.conn.port()))
        })
    }
}
