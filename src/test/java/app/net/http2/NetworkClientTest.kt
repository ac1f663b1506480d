/*
 * Exercises HttpWorkerWrapper against a local BackendServer started on the port of the configured
 * service-info address. It covers JSON and form posts with their replies and error codes, the
 * cache modes of a GET, and file downloads with progress. The companion swaps the computation
 * scheduler for a TestScheduler, so the Application's service-info load runs only when start()
 * triggers it, and makes main-thread delivery immediate so the blocking calls can return. Each
 * request names a key through ApiRequest.Endpoint, and the loaded table turns that key into a
 * server URL; the session a GET carries comes from DeviceInfo.
 */
package app.net.http2

import app.config2.AppConfig
import app.device.DeviceInfo
import app.net.request.ApiRequest
import com.obronix.common.network.api.BaseModel
import com.obronix.common.network.api.HttpWorkerWrapper
import com.obronix.common.network.api.NvwaURLBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import com.quavatro.ingkee.network.http.responser.RspInkeDefault
import android.os.Looper
import okhttp3.Call
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.android.plugins.RxAndroidPlugins
import rx.android.schedulers.AndroidSchedulers
import rx.android.plugins.RxAndroidSchedulersHook
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import stubs.server.UserCenter
import java.io.File
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import java.net.URI

/** The in-house client as its callers reach it: HttpWorkerWrapper with the Nvwa request builder. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    companion object {
        lateinit var server: BackendServer
        /**
         * Shared by every test in the class; actions queued on it run only on triggerActions or
         * advanceTimeBy.
         */
        val clock = TestScheduler()

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            RxJavaHooks.setOnComputationScheduler { clock }
            // Results are handed over on the main thread, which the test thread blocks.
            RxAndroidPlugins.getInstance().reset() // an earlier class's use of the main thread set the default hook
            // Drops any main-thread scheduler already cached, so the hook registered next is the
            // one consulted.
            AndroidSchedulers.reset()
            RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
                // Schedulers.immediate runs the hand-over on whatever thread emits, so
                // toBlocking() gets its value without the looper being idled.
                override fun getMainThreadScheduler() = Schedulers.immediate()
            })
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            RxAndroidPlugins.getInstance().reset()
            AndroidSchedulers.reset() // it keeps the main-thread scheduler that the hook gave
            // Restores the default computation scheduler for the classes that run later, before
            // the server goes away.
            RxJavaHooks.reset()
            server.stop()
        }
    }

    /**
     * The Endpoint key is what the service-info table routes to the server; the instance carries
     * the values the request sends.
     */
    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_LOGIN_CODE", builder = NvwaURLBuilder::class)
    class CodeParams(val phone: String, val region: String) : ParamEntity()

    @ApiRequest.Endpoint(urlKey = "USERCENTER_PHONE_LOGIN", builder = NvwaURLBuilder::class)
    class LoginParams(val phone: String, val code: String, val request_id: String) : ParamEntity()

    @ApiRequest.Endpoint(urlKey = "ROMAN_MY_PAGE_INFO_GET", builder = NvwaURLBuilder::class)
    class PageParams : ParamEntity()

    class CodeReply : BaseModel() {
        var data: Data? = null

        class Data(val request_id: String)
    }

    class UserReply : BaseModel() {
        var data: Data? = null

        class Data(val uid: Long, val sid: String?, val profile: Profile)
        class Profile(val nick: String)
    }

    @Before
    fun start() {
        // Creating the Application schedules the service-info load on the computation scheduler,
        // which here is clock; triggering it fills the table before any keyed request.
        RuntimeEnvironment.getApplication()
        clock.triggerActions() // the Application's service-info load
    }

    /** The phone as the app sends it: RSA with the key in its assets, then Base64. */
    private fun encrypted(phone: String): String {
        val pem = RuntimeEnvironment.getApplication().assets.open("rsa_public_key.pem").reader().readText()
        // The regex strips the PEM header and footer lines and all whitespace, leaving the Base64
        // of the X.509-encoded key.
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(pem.replace(Regex("-----[A-Z ]+-----|\\s"), ""))))
        // PKCS#1 padding is randomized, so the same phone encrypts differently on each call; the
        // server still recovers it, as the first test checks.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        return Base64.getEncoder().encodeToString(cipher.doFinal(phone.toByteArray()))
    }

    private fun logIn(account: UserCenter.Account) {
        // Stores the uid and a session the server has just issued for this account as the ids that
        // requests carry.
        DeviceInfo.getInstance().newBuilder().setIds(account.uid.toString(), server.users.newSession(account)).apply()
    }

    @Test
    fun aJsonBodyAndAFormBodyGoOutAndTheirRepliesOrErrorsComeBack() {
        val phone = "8613900000002"
        val sent = HttpWorkerWrapper.postJson(CodeParams(encrypted(phone), "cn"), RspInkeDefault(CodeReply::class.java), null, 0)
                .toBlocking().first()
        assertTrue(sent.isSuccess)
        val code = server.lastRequest("USERCENTER_PHONE_LOGIN_CODE")
        // The server decrypts the phone field it received, so a match shows the encryption fits
        // the server's key.
        assertEquals(phone, server.users.phone(code))
        assertTrue(code.headers["content-type"]!!.startsWith("application/json"))
        // The request_id from this reply ties both login attempts below to this code.
        val requestId = sent.resultEntity.data!!.request_id

        // A code of dashes is not the one texted, so the reply fails and its errorCode carries the
        // server's refusal.
        val wrong = HttpWorkerWrapper.postFormData(LoginParams(encrypted(phone), "------", requestId), RspInkeDefault(UserReply::class.java), null, 0)
                .toBlocking().first()
        assertFalse(wrong.isSuccess)
        assertEquals(UserCenter.BAD_CODE, wrong.errorCode)

        // smsOutbox holds the code the server issued for this phone.
        val login = HttpWorkerWrapper.postFormData(LoginParams(encrypted(phone), server.users.smsOutbox[phone]!!, requestId), RspInkeDefault(UserReply::class.java), null, 0)
                .toBlocking().first()
        assertTrue(login.isSuccess)
        assertTrue(server.lastRequest("USERCENTER_PHONE_LOGIN").headers["content-type"]!!.startsWith("multipart/form-data"))
        assertEquals(server.users.accountOfPhone(phone)!!.uid, login.resultEntity.data!!.uid)
    }

    @Test
    fun networkFirstFallsBackToTheCacheAndAFreshCacheSparesTheNetwork() {
        val account = server.users.newAccount("8613900000003", false)
        account.profile.addProperty("nick", "小满")
        logIn(account)
        // Mode 2 is network first: with a valid session the reply comes from the server, and the
        // next call shows it was kept.
        val first = HttpWorkerWrapper.get(PageParams(), RspInkeDefault(UserReply::class.java), null, 2).toBlocking().first()
        assertTrue(first.isSuccess)
        assertFalse(first.isCache)

        // Network first, cache second: the session is gone, so the stored reply answers.
        DeviceInfo.getInstance().newBuilder().setIds(account.uid.toString(), "expired").apply()
        val cached = HttpWorkerWrapper.get(PageParams(), RspInkeDefault(UserReply::class.java), null, 2).toBlocking().first()
        assertTrue(cached.isCache)
        // The cached body is the first reply's, nick included, so the data was stored whole.
        assertEquals("小满", cached.resultEntity.data!!.profile.nick)

        // Cache first while fresh: no request goes out.
        val pageRequests = { server.requests.count { it.key == "ROMAN_MY_PAGE_INFO_GET" } }
        // The count is taken just before the mode-3 call; an equal count afterwards is the proof
        // that the call was answered locally.
        val before = pageRequests()
        val fresh = HttpWorkerWrapper.get(PageParams(), RspInkeDefault(UserReply::class.java), null, 3).toBlocking().first()
        assertEquals(before, pageRequests())
        // The cache still holds the first, successful reply, so its uid matches the account even
        // though the session is now expired.
        assertEquals(account.uid, fresh.resultEntity.data!!.uid)
    }

    @Test
    fun aDownloadWritesTheServedFileAndReportsItsProgress() {
        // Byte values cycle from 0 to 250, so a chunk written at the wrong offset would differ
        // from the source.
        val bytes = ByteArray(50_000) { (it % 251).toByte() }
        server.files["pack.bin"] = bytes
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "pack.bin")
        // The loop below waits for both a final progress of 1f and a file of all 50,000 bytes, so
        // neither assertion depends on which of the two comes first.
        var last = 0f
        HttpWorkerWrapper().downLoad(server.fileUrl("pack.bin"), target.path, object : DownloadListener {
            override fun onProgress(bytesRead: Long, contentLength: Long, progress: Float, networkSpeed: Long) {
                last = progress
            }

            override fun onFailure(call: Call, e: Throwable) = throw AssertionError(e)
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (!(last == 1f && target.length() == bytes.size.toLong()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // progress is posted to the main thread
            Thread.sleep(20)
        }
        assertEquals(1f, last)
        assertArrayEquals(bytes, target.readBytes())

        // A file the server does not have is a failure, and nothing is written in its place.
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "missing.bin")
        // Set only by onFailure; the loop polls it while idling the main looper, for up to 10
        // seconds.
        var failure: Throwable? = null
        HttpWorkerWrapper().downLoad(server.fileUrl("missing.bin"), missing.path, object : DownloadListener {
            override fun onProgress(bytesRead: Long, contentLength: Long, progress: Float, networkSpeed: Long) {}

            override fun onFailure(call: Call, e: Throwable) {
                failure = e
            }
        })
        val failDeadline = System.currentTimeMillis() + 10_000
        while (failure == null && System.currentTimeMillis() < failDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(failure != null)
        assertFalse(missing.exists())
    }
}
