package com.wellara.gaia.videochat.match

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.util.ToastUtils
import app.matching.FinishActivityRunnable
import app.matching.GetOrderCheckConsumer
import app.matching.GetOrderErrorHandler
import app.matching.GetOrderExceptionHandler
import app.matching.GetOrderMessageListener
import app.matching.GetOrderRequestConsumer
import app.matching.GetOrderStartRunnable
import app.matching.MatchStatusFinishRunnable
import app.matching.PermissionRequestCallback
import app.network.service.PairingApi
import app.ui.dialog2.LoadingDialog
import app.ui.util.permission.PermissionRequest
import app.user.AppUserSdk
import app.user.click.ClickObservables
import app.videochat.call.SoundManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.connection.GSMatchingInfo
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.repository.source.api.PairingAnswerRequset
import com.wellara.gaia.repository.source.api.PairingRecordRequset
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import com.wellara.gaia.widget.commonui.SGPortraitView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * 接单页（女方）：有人想和你视频，接受后进入视频通话，拒绝则关闭。
 * Extras: url (portrait), nick, ask_no, uid, isSimulation.
 */
@Route(path = "/matching/getorder")
class GetOrderActivity : BaseActivity() {

    var askNo: String? = null
    var callId: String? = null
    val permissionRequestCode = 301
    val service: SGJumpService by inject()
    val matchingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val pairingApi: PairingApi by KoinJavaComponent.inject(PairingApi::class.java)
    private val listener = GetOrderMessageListener(this)
    private val disposables = CompositeDisposable()

    override fun getLayoutId() = R.layout.activity_get_order

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askNo = intent.getStringExtra("ask_no")
        findViewById<SGPortraitView>(R.id.portraitView)!!.load(intent.getStringExtra("url"), null)
        findViewById<TextView>(R.id.tvName)!!.text = intent.getStringExtra("nick")
        disposables.add(ClickObservables.clicks(findViewById<TextView>(R.id.tvAccept)!!).subscribe(GetOrderCheckConsumer(this)))
        disposables.add(ClickObservables.clicks(findViewById<TextView>(R.id.tvRefuse)!!).subscribe(GetOrderRequestConsumer(this)))
        LongConnectManager.getInstance().registerListener(listener)
        SoundManager.playGetOrder(this)
    }

    /** The ask must still be open; then the camera and microphone are asked for before accepting. */
    fun checkOrder(askNo: String?) {
        if (askNo.isNullOrBlank()) {
            finish()
            return
        }
        lifecycleScope.launch(GetOrderExceptionHandler(CoroutineExceptionHandler, this)) {
            val record = pairingApi.getPairingRecord(PairingRecordRequset(AppUserSdk.getInstance().uid, askNo))
            if (record.isSuccess() && record.data?.pairing_status == 1) {
                ToastUtils.showShort("对方已取消")
                finish()
            } else {
                PermissionRequest(this@GetOrderActivity)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(PermissionRequestCallback(askNo, this@GetOrderActivity))
            }
        }
    }

    /** Answers the ask: 1 accepts (and starts the chat on the call the server made), 2 declines. */
    fun handleOrder(answer: Int, askNo: String) {
        matchingDialog.show()
        lifecycleScope.launch(GetOrderErrorHandler(CoroutineExceptionHandler, this)) {
            val response = pairingApi.answerPairing(PairingAnswerRequset(AppUserSdk.getInstance().uid, askNo, answer))
            matchingDialog.dismiss()
            val pairing = response.data
            if (!response.isSuccess()) {
                ToastUtils.showShort(response.error_msg)
                finish()
            } else if (answer == 1 && pairing != null && pairing.pairing_status == 2) {
                callId = pairing.call_info.call_id
                runOnUiThread(GetOrderStartRunnable(this@GetOrderActivity, pairing.call_info.call_id,
                    pairing.call_info.push_addr, pairing.call_info.pull_addr, pairing.peer_info.uid,
                    pairing.peer_info.portrait, pairing.peer_info.nick))
            } else {
                finish()
            }
        }
    }

    /** A cancelled ask closes the page; a lost session (show type 3) too. */
    fun handleMatchingInfo(info: GSMatchingInfo?) {
        info ?: return
        if (info.showType == 3) {
            runOnUiThread(FinishActivityRunnable(this))
        } else {
            runOnUiThread(MatchStatusFinishRunnable(info, this))
        }
    }

    /** An incoming call took over the accepted order (status 2): this page closes. */
    fun updateStatus(status: Int, callId: String) {
        if (status == 2 && callId == this.callId) {
            runOnUiThread(FinishActivityRunnable(this))
        }
    }

    /** Asks for the permissions again. */
    fun retryPermission() {
        checkOrder(askNo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == permissionRequestCode) {
            retryPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LongConnectManager.getInstance().unRegisterListener(listener)
        disposables.dispose()
        if (matchingDialog.isShowing) matchingDialog.dismiss()
        SoundManager.stopGetOrder()
    }
}
