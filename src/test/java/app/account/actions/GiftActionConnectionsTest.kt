/*
 * Both tests share one stub backend, started before the class and stopped after it. Each test logs
 * in on that server, sends one action through the processor taken from Koin, and checks the result
 * against the server's own gift and account data.
 */
package app.account.actions

import app.action.model.GiftAction
import app.middleware.result.GiftResult
import app.mvi.MviAction
import app.mvi.MviResult
import com.wellara.gaia.testing.await
import com.wellara.gaia.testing.logIn
import io.reactivex.Observable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer
import java.util.concurrent.CopyOnWriteArrayList

/** The gift actions as the program's processor runs them: the gift wall's first screen and sending a gift. */
@RunWith(RobolectricTestRunner::class)
class GiftActionConnectionsTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() { server = com.wellara.gaia.testing.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Runs one action through the processor bound in Koin; returns its last result. */
    private fun run(action: MviAction): MviResult {
        // Subscription callbacks may arrive on other threads, so results go into a thread-safe
        // list.
        val results = CopyOnWriteArrayList<MviResult>()
        val processor = KoinJavaComponent.get(GiftActionConnections::class.java)
        Observable.just(action).compose(processor.actionProcessor).subscribe { results.add(it) }
        // The lambda yields null while no result has arrived or the last one is an InFlight of
        // either action, so await returns the first settled result.
        return await { results.lastOrNull()?.takeIf { it !is GiftResult.SendGiftDataResult.InFlight && it !is GiftResult.GiftFirstWallResult.InFlight } }
    }

    @Test
    fun theGiftWallsFirstScreenListsTheServersGifts() {
        server.logIn("13820000003")
        val wall = (run(GiftAction.GiftFirstWallAction()) as GiftResult.GiftFirstWallResult.Success).data
        // Names and prices must match the server's list in the same order, not just as sets.
        assertEquals(server.gifts.gifts.map { it.name }, wall.list.map { it.giftName })
        assertEquals(server.gifts.gifts.map { it.price }, wall.list.map { it.price })
    }

    @Test
    fun aSentGiftCostsTheSenderItsPriceAndGoesOnTheReceiversWall() {
        val receiver = server.users.newAccount("8613820000004", false).uid
        val sender = server.logIn("13820000005").uid
        server.users.accounts[sender]!!.gold = 100.0
        // Choosing a gift priced at most 100 keeps the balance from going negative; a gift priced
        // 30 must leave exactly 70.0.
        val gift = server.gifts.gifts.first { it.price <= 100 }
        val sent = run(GiftAction.SendGiftAction(gift.id, sender, receiver, 1, 0, stubs.server.Gifts.DEFAULT_WALL))
        assertEquals(0, (sent as GiftResult.SendGiftDataResult.Success).data.dm_error)
        assertEquals(100.0 - gift.price, server.users.accounts[sender]!!.gold, 0.0)
        assertEquals(mapOf(gift.id to 1), server.gifts.wallOf(receiver))
    }
}
