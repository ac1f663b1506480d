/*
 * Drives the hall tab of MainActivity under Robolectric against one in-memory BackendServer that
 * every test of the class shares. Each test first makes its people with person, then calls
 * openHall, which logs a viewer in, builds the activity and lets the first feed load run. A test
 * then acts through drag, pushUpAtTheEnd or a pause and resume of the activity. It checks the uids
 * in the adapter and feedLoads, the server's running count of SG_HALL_FEED requests. Accounts
 * outlive each test, so the @Before step must run before any person is made.
 */
package hall.feed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import app.base.util.SpStorage
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.hallcomponent.model.HallItemModel
import com.wellara.gaia.main.MainActivity
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import com.wellara.gaia.testing.rows
import kotlinx.android.synthetic.main.fragment_hall.recyclerView
import kotlinx.android.synthetic.main.fragment_hall.smart
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.lang.reflect.Proxy
import java.time.Duration

/** The hall tab of the main screen: the people of the server's hall, paged, refreshed, tapped. */
@RunWith(RobolectricTestRunner::class)
class HallFragmentTest {
    /**
     * Started once for the whole class, so every account any test makes stays on the server until
     * stopServer.
     */
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Each test starts with an empty hall: the earlier tests' people get no gender. */
    @Before
    fun emptyTheHall() = server.users.accounts.values.forEach { it.profile.addProperty("gender", 0) }

    /** A user of [gender] (1 male, 2 female) on the server. */
    private fun person(phone: String, gender: Int) =
        server.users.newAccount("86$phone", false).also { it.profile.addProperty("gender", gender) }

    /** Logs in as a viewer of [gender] and opens the main screen on its hall tab. */
    private fun openHall(phone: String, gender: Int): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, HallFragment> {
        // The viewer is an account too, so a later viewer of the opposite gender sees this one in
        // its hall, as the first test relies on.
        person(phone, gender)
        server.logIn(phone)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The hall fragment is looked up by the tag made from the tab's id.
        val hall = screen.get().supportFragmentManager.findFragmentByTag(R.id.main_tab_hall.toString()) as HallFragment
        settle() // the empty list's automatic pull-to-refresh loads the feed
        return screen to hall
    }

    /** Runs the refresh layout's animations. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Counts requests since the server started, across all tests, so the tests compare a count
     * taken before an action with one taken after it and never check a fixed number.
     */
    private fun feedLoads() = server.requests.count { it.key == "SG_HALL_FEED" }

    /** A finger drawn [dy] pixels down (up when negative) over the hall's refresh layout, then its animations run. */
    private fun drag(hall: HallFragment, dy: Int) {
        // The finger goes down at the centre of the refresh layout.
        val x = hall.smart.width / 2f
        val y = hall.smart.height / 2f
        val start = SystemClock.uptimeMillis()
        hall.smart.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves 16 ms apart, each covering another tenth of dy: for dy = 400 the finger sits
        // at y+40, y+80 and so on up to y+400. The up event follows at 176 ms, one step after the
        // last move.
        for (step in 1..10) {
            hall.smart.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0))
        }
        hall.smart.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x, y + dy, 0))
        settle()
    }

    /** Scrolls the list to its end and pushes up there. */
    private fun pushUpAtTheEnd(hall: HallFragment) {
        // The list must first sit at its last item, and settle lets the scroll take place, so that
        // the upward drag counts as a push at the end.
        hall.recyclerView.scrollToPosition(hall.adapter.itemCount - 1)
        settle()
        drag(hall, -hall.smart.height / 2)
    }

    /**
     * Fails the test if an item is not a HallItemModel or has no userInfo.
     */
    private fun uids(hall: HallFragment) = hall.adapter.items.map { (it as HallItemModel).userInfo!!.uid }

    @Test
    fun aFemaleViewerSeesMenInThreeColumnsAndAMaleViewerWomenInTwo() {
        // Both are made before either viewer opens the hall, so they are in the first load.
        val man = person("13813000001", 1).uid
        val woman = person("13813000002", 2).uid
        val (_, herHall) = openHall("13813000003", 2)
        assertEquals(3, (herHall.recyclerView.layoutManager as GridLayoutManager).spanCount)
        await { herHall.recyclerView.rows().takeIf { it.isNotEmpty() } }
        // Only the man is listed: the female viewer does not see herself or the woman.
        assertEquals(listOf(man), uids(herHall))

        val (_, hisHall) = openHall("13813000004", 1)
        assertEquals(2, (hisHall.recyclerView.layoutManager as GridLayoutManager).spanCount)
        // The woman and the earlier female viewer both appear. Sorting makes the check independent
        // of the order in which the page lists them.
        assertEquals(listOf(woman, server.users.accountOfPhone("8613813000003").uid).sorted(),
            await { uids(hisHall).takeIf { it.size == 2 } }.sorted())
    }

    @Test
    fun thePushUpAtTheEndAddsTheNextPageUntilTheDataEndsAndThePullReloads() {
        // Twelve women, made in phone order 10 to 21. The first page is expected to be the ten
        // newest, newest first: women 21 down to 12.
        val women = (10..21).map { person("138130000$it", 2).uid }
        val (_, hall) = openHall("13813000030", 1)
        assertEquals(women.reversed().take(10), await { uids(hall).takeIf { it.size == 10 } })

        val newcomer = person("13813000031", 2).uid // moves the server's pages on by one
        pushUpAtTheEnd(hall)
        // Exactly the twelve women in reverse, with nothing repeated and no newcomer. So the
        // second page must carry on from where the first ended and add only women 11 and 10.
        assertEquals(women.reversed(), await { uids(hall).takeIf { it.size > 10 } })
        assertEquals(false, newcomer in uids(hall))

        // From here on the second push at the end must send no SG_HALL_FEED request at all.
        val loads = feedLoads()
        pushUpAtTheEnd(hall) // the server said there is no more
        assertEquals(loads, feedLoads())

        hall.recyclerView.scrollToPosition(0)
        settle()
        // A pull down from the top of the list reloads the first page: ten people, with the
        // newcomer now first, for exactly one more request.
        drag(hall, hall.smart.height / 2)
        assertEquals(newcomer, await { uids(hall).takeIf { it.size == 10 } }.first())
        assertEquals(loads + 1, feedLoads())
    }

    @Test
    fun comingBackRefreshesOnlyWhenTheListIsOlderThanTwoMinutes() {
        person("13813000040", 2)
        val (screen, hall) = openHall("13813000041", 1)
        await { uids(hall).takeIf { it.size == 1 } }
        val newcomer = person("13813000042", 2).uid
        val loads = feedLoads()

        // The list was loaded moments ago, so a resume must not send a feed request.
        screen.pause().resume()
        settle()
        assertEquals(loads, feedLoads())

        // Backdates the stored refresh time by 121 000 ms, one second past two minutes, so the
        // next resume reloads and the newcomer comes first.
        SpStorage.common.put(SpStorage.KEYS.refreshMarkKey, false, System.currentTimeMillis() - 121_000)
        screen.pause().resume()
        assertEquals(newcomer, await { uids(hall).takeIf { it.size == 2 } }.first())
    }

    @Test
    fun tappingACardOpensThatPersonsProfile() {
        val woman = person("13813000050", 2).uid
        // The proxy records each call's method name and arguments, then forwards the call to the
        // real service. args is null for a method without arguments, hence orEmpty.
        val real = KoinJavaComponent.get<SGJumpService>(SGJumpService::class.java)
        val jumps = mutableListOf<Pair<String, List<Any?>>>()
        val recording = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SGJumpService::class.java)) { _, method, args ->
            jumps += method.name to args.orEmpty().toList()
            method.invoke(real, *args.orEmpty())
        } as SGJumpService
        // Loaded before openHall builds the screen, so anything that resolves SGJumpService from
        // then on gets the recording proxy.
        loadKoinModules(module(override = true) { single { recording } })
        val (_, hall) = openHall("13813000051", 1)

        await { hall.recyclerView.rows().singleOrNull() }
        hall.adapter.notifyDataSetChanged() // the card is bound again: it keeps one click action
        hall.recyclerView.rows().single().performClick()
        // Exactly one jump is expected. A card whose second binding added a second click action
        // would record two.
        assertEquals(listOf("jumpToHomePage" to listOf<Any?>(woman)), jumps)
    }
}
