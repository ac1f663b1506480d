/*
 * Drives AppUserSdk the way the login screens do, against a local BackendServer whose user center
 * issues SMS codes, sessions and third-party grants. Each SDK call takes a listener that fills an
 * Outcome, and await idles the main looper until that outcome holds data or an error. Because the
 * computation scheduler is clock, start() runs the Application's service-info load and then logs
 * out, so every test begins without a session. The tests cover phone login and its refusals,
 * session check and logoff, and WeChat and QQ logins matched to accounts by union id.
 */
package app.user

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import app.config2.AppConfig
import app.network.service.UserApi
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.SessionCheckListener
import com.obronix.common.user.api.SessionCheckRespondModel
import com.obronix.common.user.api.login.LogoffListener
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.obronix.common.user.api.login.QQLoginClientListener
import com.obronix.common.user.api.login.WechatLoginClientListener
import com.obronix.common.user.api.login.WechatLoginListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import java.net.URI

/** Login through the user SDK as the screens call it, against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class UserSdkTest {
    companion object {
        lateinit var server: BackendServer
        val clock = TestScheduler()

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            RxJavaHooks.setOnComputationScheduler { clock }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            RxJavaHooks.reset()
            server.stop()
        }
    }

    private val sdk get() = AppUserSdk.getInstance()

    /** One callback's outcome: the data, or the error. */
    private class Outcome<T> {
        var data: T? = null
        var error: NvwaError? = null
        // Any non-null value counts, which is why success paths store true or a marker string
        // rather than nothing.
        val done get() = data != null || error != null
    }

    private fun <T> await(outcome: Outcome<T>): Outcome<T> {
        // Polls every 10 ms for up to 10 seconds; if no answer comes, the test fails with "no
        // answer" rather than hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // results are handed over on the main thread
            Thread.sleep(10)
        }
        assertTrue("no answer", outcome.done)
        return outcome
    }

    private fun sendCode(phone: String): Outcome<Boolean> {
        val sent = Outcome<Boolean>()
        sdk.getPhoneLoginCode("86", phone, object : PhoneLoginCodeListener {
            override fun onSuccess() { sent.data = true }
            override fun onError(error: NvwaError) { sent.error = error }
        })
        return await(sent)
    }

    private fun logIn(phone: String, code: String?): Outcome<GSUserInfo> {
        val login = Outcome<GSUserInfo>()
        sdk.loginByPhone("86", phone, code, object : PhoneLoginListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { login.data = userModel }
            override fun onError(error: NvwaError) { login.error = error }
        })
        return await(login)
    }

    private fun checkSession(): Outcome<SessionCheckRespondModel> {
        val check = Outcome<SessionCheckRespondModel>()
        sdk.checkSession(object : SessionCheckListener {
            override fun onNewData(model: SessionCheckRespondModel) { check.data = model }
            override fun onError(error: NvwaError) { check.error = error }
        })
        return await(check)
    }

    @Before
    fun start() {
        RuntimeEnvironment.getApplication()
        clock.triggerActions() // the Application's service-info load
        // Ends any session an earlier test left behind, so isLogin starts out false.
        sdk.logout()
    }

    @Test
    fun aPhoneLoginWithTheTextedCodeKeepsItsSessionForLaterCalls() {
        assertTrue(sendCode("13800000011").data!!)
        // The server keys its outbox by "86" followed by the phone, so the code for 13800000011 is
        // found under 8613800000011.
        val user = logIn("13800000011", server.users.smsOutbox["8613800000011"]).data!!

        val account = server.users.accountOfPhone("8613800000011")!!
        assertEquals(account.uid, user.uid)
        assertTrue(sdk.isLogin)
        assertTrue(sdk.isPhoneBind)
        // A Retrofit call made after the SDK login returns this account's page, so requests use
        // the session the SDK stored.
        val page = GlobalContext.get().get<UserApi>().getMyPageInfo().blockingFirst()
        assertEquals(0, page.dm_error)
        assertEquals(account.uid, page.data.uid)
        assertTrue(checkSession().data!!.data.sid.isNotEmpty())
    }

    @Test
    fun aWrongCodeAndAnEmptyPhoneAreRefusedAndLeaveNoLogin() {
        sendCode("13800000012")
        assertEquals(1101, logIn("13800000012", "000000").error!!.errorCode)
        assertEquals(499, sendCode("").error!!.errorCode)
        assertFalse(sdk.isLogin)
    }

    @Test
    fun aSessionTheServerEndedFailsTheCheckWith604AndLogoffEndsTheAccount() {
        sendCode("13800000013")
        val user = logIn("13800000013", server.users.smsOutbox["8613800000013"]).data!!
        // Ends the session on the server while the SDK still holds it, so the next check is
        // refused.
        runBlocking { GlobalContext.get().get<UserApi>().logoutSession("", user.uid) }
        assertEquals(604, checkSession().error!!.errorCode)

        // A new code and login are needed before logoff, because the earlier session was ended.
        sendCode("13800000013")
        logIn("13800000013", server.users.smsOutbox["8613800000013"])
        val logoff = Outcome<Boolean>()
        sdk.logoff(object : LogoffListener {
            override fun onSuccess() { logoff.data = true }
            override fun onError(error: NvwaError) { logoff.error = error }
        })
        assertTrue(await(logoff).data!!)
        assertFalse(sdk.isLogin)
        // Logoff removes the account on the server, not only the local login.
        assertNull(server.users.accountOfPhone("8613800000013"))
    }

    @Test
    fun aWeChatAuthResponseLogsInTheAccountOfItsUnionId() {
        // Registering the client's package lets the SDK treat the WeChat client as present.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val asked = Outcome<Boolean>()
        sdk.loginByWeChatClient(object : WechatLoginClientListener {
            override fun onSuccess() { asked.data = true }
            override fun onError(error: NvwaError) { asked.error = error }
        })
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The state from the SDK's auth request is copied into the response below, along with the
        // granted code.
        val state = request.getStringExtra("_wxapi_sendauth_req_state")

        // The server maps auth-code-1 to the union id union-7, which the login should bind.
        server.users.grantPlatform("weixin", "auth-code-1", "union-7")
        val bundle = Bundle()
        // errCode 0 together with the granted code makes this a successful authorization response
        // in the bundle.
        SendAuth.Resp().apply { code = "auth-code-1"; this.state = state; errCode = 0 }.toBundle(bundle)
        val login = Outcome<GSUserInfo>()
        sdk.loginByWeChat(bundle, object : WechatLoginListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { login.data = userModel }
            override fun onError(error: NvwaError) { login.error = error }
        })
        val user = await(login).data!!
        assertEquals("union-7", server.users.accounts[user.uid]!!.bindings["weixin"])
        assertTrue(sdk.isLogin)
    }

    /**
     * Returns Outcome<Any> because a cancel records the string "cancel" while a login records the
     * user.
     */
    private fun logInByQQ(): Outcome<Any> {
        val login = Outcome<Any>()
        sdk.loginByQQClient(Robolectric.buildActivity(Activity::class.java).setup().get(), object : QQLoginClientListener<GSUserInfo> {
            override fun onNewData(userModel: GSUserInfo) { login.data = userModel }
            override fun onError(error: NvwaError) { login.error = error }
            override fun onCancel() { login.data = "cancel" }
        })
        return await(login)
    }

    @Test
    fun aQQLoginAnswersWithoutTheQQAppAndOnACancelAndLogsInTheAccountOfItsUnionId() {
        assertEquals(-1, logInByQQ().error!!.errorCode) // QQ not installed
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = Tencent.QQ_PACKAGE })
        // The next Tencent login reports a cancel, which the listener records as "cancel".
        Tencent.cancelNextLogin()
        assertEquals("cancel", logInByQQ().data)

        // The next login hands over this openid, token and expiry, and the server grants that
        // token the union id qq-union-1.
        Tencent.setNextLoginResult("openid-1", "qq-token-1", 7_776_000)
        server.users.grantPlatform("qq", "qq-token-1", "qq-union-1")
        val user = logInByQQ().data as GSUserInfo
        assertEquals("qq-union-1", server.users.accounts[user.uid]!!.bindings["qq"])
        assertTrue(sdk.isLogin)

        sdk.logout()
        Tencent.setNextLoginResult("openid-1", "qq-token-2", 7_776_000)
        server.users.grantPlatform("qq", "qq-token-2", "qq-union-1")
        // A new token granted the same union id gives back the same uid, so accounts follow the
        // union id and not the token.
        assertEquals(user.uid, (logInByQQ().data as GSUserInfo).uid)
    }
}
