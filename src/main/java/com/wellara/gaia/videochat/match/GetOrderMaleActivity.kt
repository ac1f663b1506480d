package com.wellara.gaia.videochat.match

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.util.ToastUtils
import app.matching.CoroutineErrorHandler
import app.matching.MatchEndConsumer
import app.matching.MatchStartConsumer
import app.matching.NewMessageListener
import app.matching.PermissionRequestCallback2
import app.network.service.PairingApi
import app.ui.dialog2.LoadingDialog
import app.ui.util.permission.PermissionRequest
import app.user.AppUserSdk
import app.user.click.ClickObservables
import app.videochat.call.SoundManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.connection.GSMatchingInfo
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.repository.source.api.PairingAnswerRequset
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import com.wellara.gaia.widget.commonui.SGPortraitView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * 接单页（男方）：匹配到的人邀请你视频，开始则进入视频通话，结束则关闭。
 * Extras: url (portrait), nick, ask_no, uid, isSimulation.
 */
@Route(path = "/matching/getorder_callin")
class GetOrderMaleActivity : BaseActivity() {

    private var askNo: String = ""
    val requestCodePermissionSettings = 302
    val sharePresence: SGJumpService by inject()
    val popMatchingDialogIfNeed: LoadingDialog by lazy { LoadingDialog(this) }
    private val pairingApi: PairingApi by KoinJavaComponent.inject(PairingApi::class.java)
    private val listener = NewMessageListener(this)
    private val disposables = CompositeDisposable()

    override fun getLayoutId() = R.layout.activity_get_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askNo = intent.getStringExtra("ask_no") ?: ""
        findViewById<SGPortraitView>(R.id.portraitView)!!.load(intent.getStringExtra("url"), null)
        findViewById<TextView>(R.id.tvName)!!.text = intent.getStringExtra("nick")
        disposables.add(ClickObservables.clicks(findViewById<TextView>(R.id.tvAccept)!!).subscribe(MatchStartConsumer<Unit>(this)))
        disposables.add(ClickObservables.clicks(findViewById<TextView>(R.id.tvRefuse)!!).subscribe(MatchEndConsumer<Unit>(this)))
        LongConnectManager.getInstance().registerListener(listener)
        SoundManager.playGetOrder(this)
    }

    /** Asks for the camera and microphone, then accepts. */
    fun startMatching() {
        PermissionRequest(this)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe(PermissionRequestCallback2<Any>(askNo, this))
    }

    fun endMatching() {
        doMatching(2, askNo)
    }

    /** Answers the invitation: 1 accepts and opens the chat on the call the server made, 2 ends. */
    fun doMatching(answer: Int, askNo: String) {
        popMatchingDialogIfNeed.show()
        lifecycleScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler, this)) {
            val response = pairingApi.answerPairing(PairingAnswerRequset(AppUserSdk.getInstance().uid, askNo, answer))
            popMatchingDialogIfNeed.dismiss()
            val pairing = response.data
            if (!response.isSuccess()) {
                ToastUtils.showShort(response.error_msg)
                finish()
            } else if (answer == 1 && pairing != null && pairing.pairing_status == 2) {
                sharePresence.jumpToVideoChat(this@GetOrderMaleActivity, true, VideoChatParams(
                    pairing.call_info.call_id, pairing.call_info.push_addr, pairing.call_info.pull_addr, pairing.peer_info.uid))
            } else {
                finish()
            }
        }
    }

    fun onPermissionDenied() {
        ToastUtils.showShort("请允许App使用摄像头")
    }

    /** A cancelled invitation or a lost session closes the page. */
    fun handleMatchingInfo(info: GSMatchingInfo?) {
        info ?: return
        if (info.showType == 3 || (info.showType == 2 && info.askNo == askNo)) {
            runOnUiThread { finish() }
        }
    }

    /** An incoming call took over: this page closes. */
    fun finishGetOrder() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodePermissionSettings) {
            startMatching()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LongConnectManager.getInstance().unRegisterListener(listener)
        disposables.dispose()
        if (popMatchingDialogIfNeed.isShowing) popMatchingDialogIfNeed.dismiss()
        SoundManager.stopGetOrder()
    }
}
