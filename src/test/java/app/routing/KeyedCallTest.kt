/*
 * Checks the Retrofit UserApi that Koin provides against a local BackendServer. A keyed call
 * reaches the URL the service-info table gives for its key, carrying the app headers and the uid,
 * sid and smid query parameters; a suspend call sends its JSON body; error replies come back
 * either as a dm_error in the body or as an HttpException. The computation scheduler is replaced
 * with clock so that each setup can run the Application's service-info load on demand. logIn gives
 * every test a fresh account whose session DeviceInfo hands to requests.
 */
package app.routing

import app.config2.AppConfig
import app.device.DeviceInfo
import app.network.service.UserApi
import app.shuzi.Smid
import com.wellara.gaia.repository.source.api.getUserCheck
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import stubs.server.UserCenter
import java.net.URI

/** Retrofit calls as the program builds them: a key goes out, the service-info table routes it. */
@RunWith(RobolectricTestRunner::class)
class KeyedCallTest {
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

    /**
     * Its path is a key missing from the service-info table, used to see where such a call ends
     * up.
     */
    interface Unrouted {
        @GET("NO_SUCH_KEY")
        fun call(): Observable<GSBaseResponse<Any>>
    }

    private lateinit var api: UserApi
    private lateinit var account: UserCenter.Account
    private lateinit var sid: String

    @Before
    fun logIn() {
        RuntimeEnvironment.getApplication()
        clock.triggerActions() // the Application's service-info load
        // This is the UserApi instance Koin built, whose requests take their uid and sid from
        // DeviceInfo, as the first test checks.
        api = GlobalContext.get().get()
        account = server.users.newAccount("8613800000001", false)
        account.profile.addProperty("nick", "阿青")
        // The server issued this session itself, so it accepts the sid the requests carry.
        sid = server.users.newSession(account)
        DeviceInfo.getInstance().newBuilder().setIds(account.uid.toString(), sid).apply()
    }

    @Test
    fun aKeyGoesToItsRoutedUrlWithTheAtomParamsAndHeadersAndItsDataComesBack() {
        val reply = api.getMyPageInfo().blockingFirst()

        assertEquals(0, reply.dm_error)
        assertEquals(account.uid, reply.data.uid)
        assertEquals("阿青", reply.data.profile.nick)
        val request = server.lastRequest("ROMAN_MY_PAGE_INFO_GET")
        assertEquals("roman", request.headers["app"])
        assertEquals("roman", request.headers["uberctx-_namespace_appkey_"])
        assertEquals(account.uid.toString(), request.query["uid"])
        assertEquals(sid, request.query["sid"])
        // Asserting a non-empty smid first keeps the next comparison from passing with both sides
        // empty.
        assertTrue(Smid.getSmid().isNotEmpty())
        assertEquals(Smid.getSmid(), request.query["smid"])
    }

    @Test
    fun aSuspendCallCarriesItsBodyAndAnErrorReplyReachesTheCallerAsItsCode() {
        server.users.auditPortrait(account.uid, false)
        // runBlocking drives the suspend call; with the portrait audited as rejected, the check
        // reports PORTRAIT_REJECTED.
        val checked = runBlocking { api.checkUser(getUserCheck("portrait", 0)) }!!
        assertEquals(UserCenter.PORTRAIT_REJECTED, checked.data!!.check_type)
        assertEquals("portrait", server.lastRequest("ROMAN_USER_CHECK").json().get("key").asString)

        DeviceInfo.getInstance().newBuilder().setIds(account.uid.toString(), "expired").apply()
        // With a sid the server does not know, the reply still arrives as data, with the failure
        // in dm_error rather than thrown.
        val refused = api.getMyPageInfo().blockingFirst()
        assertEquals(UserCenter.BAD_SESSION, refused.dm_error)
        assertTrue(refused.error_msg.isNotEmpty())
    }

    @Test
    fun aKeyTheTableDoesNotKnowGoesToTheBaseAddressAndFails() {
        val retrofit: Retrofit = GlobalContext.get().get()
        // awaitDone waits up to 5 seconds; the one error is the HTTP failure the server sends for
        // a key it cannot route.
        val error = retrofit.create(Unrouted::class.java).call().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors()[0]
        assertEquals(BackendServer.UNKNOWN_KEY, (error as HttpException).code())
        assertNotNull(error.response()!!.errorBody())
    }
}
