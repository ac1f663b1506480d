package com.wellara.gaia.videochat.chat

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.log.Logger
import app.ui.dialog2.LoadingDialog
import app.user.AppUserSdk
import app.user.click.ClickObservables
import app.videochat.call.CallOutCancelConsumer
import app.videochat.call.CallRejectedConsumer
import app.videochat.call.CallTimeoutConsumer
import app.videochat.call.CallUserStatusConsumer
import app.videochat.call.CallViewModel
import app.videochat.call.ConnectingSuffixConsumer
import app.videochat.call.ReceiveCallConsumer
import app.videochat.call.SoundManager
import app.videochat.call.UserCallStatusConsumer
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.model.RqPreCallParams
import com.wellara.gaia.videochat.chat.model.RqUserCallStatus
import com.wellara.gaia.widget.commonui.SGPortraitView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * 呼叫页：呼叫 callUser（extra "call_params"），或回到已在响铃的呼叫（extra "call_id"）；
 * 对方接听后进入视频通话，拒接、超时、挂断或取消时关闭。
 */
@Route(path = "/video_chat/call_out")
class CallOutActivity : BaseActivity() {

    lateinit var callUser: GSProfile
    var callId: String? = null
    val viewModel: CallViewModel by viewModel()
    val jumpService: SGJumpService by inject()
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val disposables = CompositeDisposable()

    override fun getLayoutId() = R.layout.activity_call_out

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callUser = intent.getSerializableExtra("call_params") as GSProfile
        callId = intent.getStringExtra("call_id")
        findViewById<SGPortraitView>(R.id.portraitView)!!.load(callUser.portrait, callUser.gender)
        findViewById<TextView>(R.id.tvName)!!.text = callUser.nick

        viewModel.callUserResult.observe(this, CallUserStatusConsumer(this))
        viewModel.userCallStatusResult.observe(this, UserCallStatusConsumer(this))
        viewModel.receiveCall.observe(this, ReceiveCallConsumer(this))
        viewModel.callStarted.observe(this, CallRejectedConsumer(this))
        viewModel.callFailed.observe(this, CallTimeoutConsumer(this))

        disposables.add(ClickObservables.clicks(findViewById<ImageView>(R.id.tvHangup)!!).subscribe(CallOutCancelConsumer(this)))
        disposables.add(Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConnectingSuffixConsumer(this)))

        val ringing = callId
        if (ringing.isNullOrBlank()) {
            viewModel.startCall(RqPreCallParams(AppUserSdk.getInstance().uid, callUser.uid))
        } else {
            SoundManager.playCallIn(this)
            viewModel.queryCallStatus(RqUserCallStatus(ringing))
        }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** Leaving goes through the cancel button, which tells the callee. */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        Logger.error("RingingManager CallOutActivity stopPlay")
        SoundManager.stopCallIn()
    }
}
