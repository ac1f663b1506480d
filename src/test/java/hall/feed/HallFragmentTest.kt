package hall.feed

import android.os.Looper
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
        person(phone, gender)
        server.logIn(phone)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val hall = screen.get().supportFragmentManager.findFragmentByTag(R.id.main_tab_hall.toString()) as HallFragment
        val loads = server.requests.count { it.key == "SG_HALL_FEED" }
        settle()
        // The empty list's automatic pull-to-refresh is an animation that does not finish here: refresh as its listener does.
        if (server.requests.count { it.key == "SG_HALL_FEED" } == loads) RefreshListener(hall).onRefresh(hall.smart)
        return screen to hall
    }

    /** Runs the refresh layout's animations. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun uids(hall: HallFragment) = hall.adapter.items.map { (it as HallItemModel).userInfo!!.uid }

    @Test
    fun aFemaleViewerSeesMenInThreeColumnsAndAMaleViewerWomenInTwo() {
        val man = person("13813000001", 1).uid
        val woman = person("13813000002", 2).uid
        val (_, herHall) = openHall("13813000003", 2)
        assertEquals(3, (herHall.recyclerView.layoutManager as GridLayoutManager).spanCount)
        await { herHall.recyclerView.rows().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(man), uids(herHall))

        val (_, hisHall) = openHall("13813000004", 1)
        assertEquals(2, (hisHall.recyclerView.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf(woman, server.users.accountOfPhone("8613813000003").uid).sorted(),
            await { uids(hisHall).takeIf { it.size == 2 } }.sorted())
    }

    @Test
    fun theNextPageAddsOnlyPeopleNotShownYet() {
        val women = (10..21).map { person("138130000$it", 2).uid }
        val (_, hall) = openHall("13813000030", 1)
        assertEquals(women.reversed().take(10), await { uids(hall).takeIf { it.size == 10 } })

        val newcomer = person("13813000031", 2).uid // moves the server's pages on by one
        LoadMoreListener(hall).onLoadMore(hall.smart) // the end of the list reached: load more as its listener does
        assertEquals(women.reversed(), await { uids(hall).takeIf { it.size > 10 } })
        assertEquals(false, newcomer in uids(hall))
    }

    @Test
    fun comingBackRefreshesOnlyWhenTheListIsOlderThanTwoMinutes() {
        person("13813000040", 2)
        val (screen, hall) = openHall("13813000041", 1)
        await { uids(hall).takeIf { it.size == 1 } }
        val newcomer = person("13813000042", 2).uid
        val loads = server.requests.count { it.key == "SG_HALL_FEED" }

        screen.pause().resume()
        settle()
        assertEquals(loads, server.requests.count { it.key == "SG_HALL_FEED" })

        SpStorage.common.put(SpStorage.KEYS.refreshMarkKey, false, System.currentTimeMillis() - 121_000)
        screen.pause().resume()
        assertEquals(newcomer, await { uids(hall).takeIf { it.size == 2 } }.first())
    }

    @Test
    fun tappingACardOpensThatPersonsProfile() {
        val woman = person("13813000050", 2).uid
        val real = KoinJavaComponent.get<SGJumpService>(SGJumpService::class.java)
        val jumps = mutableListOf<Pair<String, List<Any?>>>()
        val recording = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SGJumpService::class.java)) { _, method, args ->
            jumps += method.name to args.orEmpty().toList()
            method.invoke(real, *args.orEmpty())
        } as SGJumpService
        loadKoinModules(module(override = true) { single { recording } })
        val (_, hall) = openHall("13813000051", 1)

        await { hall.recyclerView.rows().singleOrNull() }!!.performClick()
        assertEquals(listOf("jumpToHomePage" to listOf<Any?>(woman)), jumps)
    }
}
