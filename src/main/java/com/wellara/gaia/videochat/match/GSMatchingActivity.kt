/*
 * Runs the matching screen: onCreate shows the searching state, plays an SVGA animation, starts a
 * 700 ms ticker, asks the server for a pairing and registers a long-connection listener. askNo is
 * the state that ties the steps together. requestMatching sets it, and pairingRecord and stopMatch
 * read it, so querying or cancelling only works once the ask call has succeeded. A match reaches
 * jumpToVideoChat from two paths: a polled pairing record with status 2, or a long-connection
 * message passed to handleMsg. onDestroy undoes the registration, disposes the held subscription
 * and stops the sound started after a successful ask.
 */
package com.wellara.gaia.videochat.match

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.image2.KeyboardUtils
import app.base.util.ToastUtils
import app.ui.statusbar.StatusBarUtils
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import app.ui.dialog2.LoadingDialog
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.AppUserSdk as GSUserSdk
import app.user.click.ClickObservables
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import app.network.service.PairingApi
import com.wellara.gaia.repository.source.api.PairingAskRequset
import com.wellara.gaia.repository.source.api.PairingCancelRequest
import com.wellara.gaia.repository.source.api.PairingRecordRequset
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import app.videochat.call.SoundManager
import app.matching.MatchCountdownTask
import app.matching.MatchMessageListener
import app.matching.MatchingFailureHandler
import app.matching.MatchingNetworkErrorHandler
import app.matching.MatchingStopOnErrorConsumer
import app.matching.MatchingStopOnNextConsumer
import app.matching.MatchingSvgaCallback
import app.matching.MatchingTimerObserver
import app.matching.MatchingApiExceptionHandler
import app.log.Logger
import com.opensource.svgaplayer.SVGAParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_matching.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * <p>
 * 匹配过程
 */
@Route(path = "/matching/matching")
class GSMatchingActivity : BaseActivity() {

    /**
     * Disposed in onDestroy. The ticker subscription made in startTime is not stored here.
     */
    var disposable: Disposable? = null

    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }
    var delayCount = 0
    /**
     * Starts empty and is only set when askPairing returns error 0 with data, so a blank value
     * means no ask is active.
     */
    var askNo = ""

    val service: SGJumpService by inject()

    private val matchingApi: PairingApi by KoinJavaComponent.inject(PairingApi::class.java)

    /**
     * The same instance is registered and unregistered, which lets unRegisterListener match what
     * registerListener added.
     */
    private val listener = MatchMessageListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, false)
        ARouter.getInstance().inject(this)

        ClickObservables.clicks(iv_back).subscribe(MatchingStopOnNextConsumer(this))
        ClickObservables.clicks(iv_stop_matching).subscribe(MatchingStopOnErrorConsumer(this))

        // If the user model is missing or is not a GSUserInfo, the cast gives null and the
        // female-target text is used. tv_tip is shown only for male users.
        if ((GSUserSdk.getInstance().userModel as GSUserInfo?)?.isMale ?: false) {
            tv_tip.visibility = View.VISIBLE
            tv_matching_content.text = "正在寻找你的那个她，请耐心等待！"
        } else {
            tv_matching_content.text = "正在寻找你的那个他，请耐心等待！"
        }

        // The screen switches to the searching state before the ask request runs, so the animation
        // starts while the network call is still pending.
        switchMatching()
        //请求匹配
        requestMatching()
        longConnectRegister()
    }

    /**
     * 显示匹配中状态
     */
    private fun switchMatching() {
        group_status1.visibility = View.VISIBLE
        playGiftAnimation()
        startTime()
    }

    private fun playGiftAnimation() {
        SVGAParser.shareParser().init(this)
        SVGAParser.shareParser().decodeFromAssets("match.svga", MatchingSvgaCallback(this))
    }

    private fun startTime() {
        // The first tick fires at once and later ticks fire every 700 ms on the main thread. The
        // returned Disposable is not kept in this method.
        Observable.interval(0L, 700L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(MatchingTimerObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()

        longConnectUnregister()
        disposable?.dispose()
        Logger.error("RingingManager GSMatchingActivity stopPlay")
        SoundManager.stopCallIn()
    }

    /**
     * 查询匹配记录，匹配成功则跳转视频通话，匹配结束则退出页面
     */
    fun pairingRecord() {
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed
        // and cannot act on a finished screen.
        lifecycleScope.launch(MatchingApiExceptionHandler(CoroutineExceptionHandler)) {
            //获取匹配状态
            val response = matchingApi.getPairingRecord(PairingRecordRequset(GSUserSdk.getInstance().uid, askNo))
            // A null response or null data does nothing. Only statuses 2 and 1 have an effect, and
            // any other status leaves the page waiting.
            response?.data?.let { answer ->
                when {
                //匹配成功
                    answer.pairing_status == 2 ->
                        with(answer) {
                            jumpToVideoChat(call_info.call_id,
                                    call_info.push_addr,
                                    call_info.pull_addr,
                                    peer_info.uid,
                                    peer_info.nick,
                                    peer_info.portrait)
                        }
                //匹配结束
                    answer.pairing_status == 1 -> {
                        ToastUtils.showShort("匹配结束，退出页面")
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 请求匹配
     */
    fun requestMatching() {
        lifecycleScope.launch(MatchingFailureHandler(CoroutineExceptionHandler, this)) {
            val response = matchingApi.askPairing(PairingAskRequset(2, GSUserSdk.getInstance().uid))

            response?.let {
                // Error 0 stores ask_no. 40007 opens the recharge page, which finishes this
                // activity in its callback, then shows the error. 40006 shows the server tip. Any
                // other code shows error_msg.
                when (response.dm_error) {
                    40007 -> {
                        service.jumpToRechargePage(this@GSMatchingActivity, 0L, 5) { finish() }
                        ToastUtils.showShort(response.error_msg)
                    }
                    40006 -> response.data?.tip?.let { ToastUtils.showShort(it) }
                    0 -> response.data?.let { askNo = it.ask_no }
                    else -> ToastUtils.showShort(response.error_msg)
                }
            }

            // This runs after any branch. Because askNo is only filled by error 0, a null
            // response, any non-zero code, or a 0 with null data or blank ask_no all finish the
            // page here. For example, 40007 both opens recharge and finishes at once.
            if (askNo.isBlank()) {
                //如果没有askNo，没办法走取消匹配的流程，直接退出页面好了
                finish()
            } else {
                Logger.error("RingingManager GSMatchingActivity playSound")
                SoundManager.playCallIn(this@GSMatchingActivity)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_matching

    override fun onResume() {
        super.onResume()
        KeyboardUtils.hideKeyboard(this)
    }

    fun stopMatch() {
        // With no ask number there is nothing to cancel on the server, so the page just closes.
        if (askNo.isNotBlank()) {
            requestCancel(askNo)
        }else {
            finish()
        }
    }

    /**
     * 取消请求匹配
     */
    fun requestCancel(ask: String) {
        lifecycleScope.launch(MatchingNetworkErrorHandler(CoroutineExceptionHandler, this)) {
            val response = matchingApi.cancelPairing(PairingCancelRequest(ask))

            response?.let {
                // 40004 only shows a toast and keeps the page open. Code 0 closes silently, and
                // any other code shows a toast and closes. A null response leaves the page as it
                // is.
                when (response.dm_error) {
                    0 -> finish()
                    40004 -> ToastUtils.showShort(response.error_msg)
                    else -> {
                        ToastUtils.showShort(response.error_msg)
                        finish()
                    }
                }
            }
        }

    }

    /**
     * 消息监听，主要监听匹配成功
     */
    fun handleMsg(tp: String, bd: JSONObject?) {
        // Long-connection messages of any other type are ignored.
        if (tp != "roman.pair.c.ad") return
        try {
            if (bd != null) {
                // A missing key or wrong type throws JSONException, which is caught and printed,
                // so no jump happens for an incomplete message.
                val call_info = bd.getJSONObject("call_info")
                val call_id = call_info.getString("call_id")
                val push_addr = call_info.getString("push_addr")

                val pull_addr = call_info.getString("pull_addr")

                val peer_info = bd.getJSONObject("peer_info")
                // uid is read as a long, while the other fields are strings handed on unchanged.
                val uid = peer_info.getLong("uid")
                val nick = peer_info.getString("nick")
                val portrait = peer_info.getString("portrait")

                jumpToVideoChat(call_id, push_addr, pull_addr, uid, nick, portrait)
            } else {
                throw NullPointerException()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 跳转视频通话页
     */
    @Synchronized
    fun jumpToVideoChat(callId: String, myStreamId: String, peerStreamId: String, peerId: Long?, peerNick: String?, peerPortrait: String?) {
        // The method is synchronized on the activity, and the task is posted to the UI thread.
        // Both the polling path and the message path can call it.
        runOnUiThread(MatchCountdownTask(this, callId, myStreamId, peerStreamId, peerId, peerNick, peerPortrait))
    }

    /**
     * Back is swallowed, so the screen can only be left through the two click handlers or a
     * finish() call in this class.
     */
    override fun onBackPressed() {}

    fun longConnectRegister() = LongConnectManager.getInstance().registerListener(listener)

    fun longConnectUnregister() = LongConnectManager.getInstance().unRegisterListener(listener)
}
