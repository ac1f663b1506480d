/*
 * Drives the recharge screen in Robolectric against an in-process stub backend. RxJava's
 * computation scheduler is replaced by one shared TestScheduler, so the app's timers and delays
 * fire only when the test moves that clock. Each test opens the page through the jump service,
 * waits for the tiers, then clicks Alipay and pay. The stub records the resulting order in
 * server.payments and every payment-detail poll in server.requests, and the assertions count both.
 * The await helper is what moves time: each pass advances the virtual clock, drains the main
 * looper and retries its probe.
 */
package com.wellara.gaia.finance

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.util.ToastUtils
import app.chat.contract.ServiceRoutes.KeyConstants.RechargeKeys
import app.config2.AppConfig
import app.device.DeviceInfo
import com.alipay.sdk.app.PayTask
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.finance.view.RechargeItemContainerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.android.schedulers.AndroidSchedulers
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubs.server.BackendServer
import stubs.server.UserCenter
import java.net.URI
import java.util.concurrent.TimeUnit

/** The recharge screen: the server's tiers, and an Alipay payment that counts only when the server confirms it. */
@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {
    companion object {
        /**
         * Set once per class in startServer and shared by every test in it, so accounts and
         * requests from earlier tests stay on the stub.
         */
        lateinit var server: BackendServer
        /**
         * One virtual clock for the whole class; it only moves inside await, in open() and in the
         * last test's loop.
         */
        val clock = TestScheduler()

        @BeforeClass @JvmStatic
        fun startServer() {
            // The stub listens on the port taken from the app's service-info URL, so the app's own
            // requests land on it without other configuration.
            server = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)
            // Every lookup of the computation scheduler returns the same clock, so the app's
            // intervals and delays run on virtual time.
            RxJavaHooks.setOnComputationScheduler { clock }
            AndroidSchedulers.reset() // the main-thread scheduler an earlier class's hook left cached
        }

        @AfterClass @JvmStatic
        fun stopServer() = RxJavaHooks.reset().also { server.stop() }
    }

    /**
     * Returns the probe's first non-null result, so a Boolean probe must turn false into null with
     * takeIf to keep waiting. The 10 s deadline is wall time. Each pass advances virtual time by
     * 100 ms and sleeps at least 20 ms, so a timeout covers at most about 500 passes, roughly 50 s
     * of virtual time.
     */
    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Advancing the clock, not just triggering due actions, lets delayed polls and
            // timeouts in the payment flow come due.
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private lateinit var account: UserCenter.Account
    private lateinit var screen: RechargeActivity

    /** A user with 100 gold opens the recharge page as the jump service opens it, and its tiers load. */
    private fun open() {
        val app = RuntimeEnvironment.getApplication()
        clock.triggerActions() // the Application's service-info load
        // Cleared so that toast() sees only a toast shown during this test, not one left over from
        // an earlier test.
        ToastUtils.toast = null
        // A balance of 100 is the baseline that the tests read back as "100" and raise to 160.
        account = server.users.newAccount(null, false).apply { gold = 100.0 }
        // Puts the account's uid and a fresh session on the device, so the screen's requests are
        // made as this user.
        DeviceInfo.getInstance().newBuilder().setIds(account.uid.toString(), server.users.newSession(account)).apply()
        KoinJavaComponent.get(SGJumpService::class.java).jumpToRechargePage(app, 0L, RechargeKeys.SCENE_TYPE_1, null)
        // The jump service only starts an intent on the application; the activity is built from
        // that intent on the next line.
        val intent = await { shadowOf(app).nextStartedActivity }
        screen = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        // Returns once the screen has a selected tier, which the tier test treats as the server's
        // tiers having loaded.
        await { screen.selectedItem }
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
    private fun toast() = ToastUtils.toast?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString()
    /**
     * Counts only the payment-detail requests whose buz_id is this order, so polls for orders from
     * earlier tests are not counted.
     */
    private fun polls(orderId: String) = server.requests.count { it.key == "ROMAN_PAY_DETAIL_GET" && it.param("buz_id") == orderId }

    /**
     * Picks Alipay, presses pay and waits for the stub to record an order for this account. It
     * returns that order's id so the caller can count the polls for it and mark it paid.
     */
    private fun payByAlipay(): String {
        screen.findViewById<View>(R.id.llPayByAlipay)!!.performClick()
        screen.findViewById<View>(R.id.tvPay)!!.performClick()
        return await { server.payments.lastOrder(account.uid) }.orderId
    }

    @Test
    fun theTiersOfTheServerAreListedUnderTheBalanceWithTheFirstPreselected() {
        open()
        val tiers = screen.findViewById<RechargeItemContainerView>(R.id.rechargeItemContainer)!!
        fun tier(i: Int, id: Int) = tiers.getChildAt(i).findViewById<TextView>(id)!!.text.toString()
        assertEquals(server.payments.products.size, tiers.childCount)
        // The first tier's coin count and price and the third tier's tag are the values the stub's
        // product list is expected to hold.
        assertEquals(listOf("60", "6元", "限时活动"), listOf(tier(0, R.id.txtCoinCount), tier(0, R.id.txtMoney), tier(2, R.id.tvTag)))
        assertTrue(tiers.getChildAt(0).isSelected)
        assertEquals(server.payments.products[0].chargeId, screen.selectedItem!!.chargeId)
        // The balance shows the account's 100 gold, and the tip line shows the server's tip text
        // unchanged.
        assertEquals(listOf("100", server.payments.tip), listOf(text(R.id.tvAmount), text(R.id.tvPayTip)))
    }

    @Test
    fun anUnpaidAnswerSaysSoAndLeavesTheBalanceAsItWas() {
        open()
        val orderId = payByAlipay()
        // No answer was set on PayTask here, so the flow takes the unpaid path and shows this
        // toast.
        assertEquals("取消支付", await { toast() })
        // Unpaid means no detail poll at all for this order, an unchanged balance and a page that
        // stays open.
        assertEquals(listOf(0, "100", false), listOf(polls(orderId), text(R.id.tvAmount), screen.isFinishing))
    }

    @Test
    fun aPaidAnswerCountsOnlyOnceTheServerConfirmsItAndRaisesTheBalance() {
        open()
        // Set before pay is pressed; 9000 is the answer this test treats as paid, which starts the
        // confirmation polling.
        PayTask.answerNext("9000")
        val orderId = payByAlipay()
        // Waits for at least two polls, so the balance check on the next line happens while
        // polling is already under way without a confirmation.
        await { polls(orderId).takeIf { it >= 2 } }
        assertEquals("100", text(R.id.tvAmount))
        // From now on the stub reports the order as paid; the next poll sees it, and the page
        // finishes.
        server.payments.markPaid(orderId)
        await { screen.isFinishing.takeIf { it } }
        // 100 + 60 from the first tier = 160, both on screen and in the stub's account.
        assertEquals(listOf("160", 160.0, "充值成功"), listOf(text(R.id.tvAmount), account.gold, toast()))
    }

    @Test
    fun aServerThatNeverConfirmsEndsThePollingAfterTenTries() {
        open()
        PayTask.answerNext("9000")
        val orderId = payByAlipay()
        // With no markPaid, polling runs until it gives up and shows this timeout toast.
        assertEquals("请求超时，请稍后再试", await { toast() })
        // Twenty steps of 500 ms add 10 s of virtual time after the timeout, so a poll still
        // scheduled would show up in the count.
        repeat(20) { clock.advanceTimeBy(500, TimeUnit.MILLISECONDS); shadowOf(Looper.getMainLooper()).idle() }
        // Exactly 10 polls: the loop stopped at its limit, and the balance and the page are left
        // as they were.
        assertEquals(listOf(10, "100", false), listOf(polls(orderId), text(R.id.tvAmount), screen.isFinishing))
    }
}
