package com.wellara.gaia.videochat.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.base.util.ToastUtils
import app.log.Logger
import app.ui.dialog.RmTipsDialog
import app.user.AppUserSdk
import app.user.click.ClickObservables
import app.videochat.call.CallErrorObserver
import app.videochat.call.CallManager
import app.videochat.call.CallViewModel
import app.videochat.call.CameraToggleConsumer
import app.videochat.call.DismissDialog
import app.videochat.call.HangupClickConsumer
import app.videochat.call.PeerCallConsumer
import app.videochat.call.HangupResultObserver
import app.videochat.call.VideoChatEndConsumer
import app.videochat.state.VideoChatState
import app.videochat.zego.RoomEventListener
import app.videochat.zego.ZegoEngineWrapper
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.model.RqHangupCallParams
import com.wellara.gaia.videochat.stream.zego.ZegoStreamManager
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 视频通话页（extra "chat_params"）：推自己的流、拉对方的流，通话心跳，挂断，摄像头开关；
 * 余额只够再聊几秒时倒计时并提示充值，倒计时结束即挂断。
 */
@Route(path = "/video_chat/video_chat")
class VideoChatActivity : BaseActivity() {

    var isCameraOn = true
    var isVideoMuted = false
    val pushStreamer: ZegoEngineWrapper = ZegoStreamManager()
    var videoChatParams: VideoChatParams? = null
    val viewModel: CallViewModel by viewModel()
    val handler = Handler(Looper.getMainLooper())
    private val jumpService: SGJumpService by inject()
    private val disposables = CompositeDisposable()
    private var countdown: Disposable? = null

    private val roomListener = object : RoomEventListener {
        override fun onRoomStreamUpdate(roomId: String, type: ZegoUpdateType, streamList: ArrayList<ZegoStream>) {
            Logger.info("VideoChat room $roomId streams $type: ${streamList.map { it.streamID }}")
        }

        override fun onPlayStreamQuality(streamId: String, quality: ZegoPlayStreamQuality) {}

        override fun onPublishStreamQuality(streamId: String?, quality: ZegoPublishStreamQuality?) {}
    }

    override fun getLayoutId() = R.layout.video_chat_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val params = intent.getSerializableExtra("chat_params") as VideoChatParams?
        val callId = params?.callId
        if (params == null || callId.isNullOrBlank()) {
            finish()
            return
        }
        videoChatParams = params
        VideoChatState.instance.params = params

        pushStreamer.init(roomListener)
        pushStreamer.loginRoom(callId, myProfile())
        val small = ZegoCanvas(findViewById<TextureView>(R.id.textureSmall)!!)
        small.viewMode = ZegoViewMode.ASPECT_FILL
        pushStreamer.startPushStream(params.pushStreamId ?: "", small)
        val big = ZegoCanvas(findViewById<TextureView>(R.id.textureFull)!!)
        big.viewMode = ZegoViewMode.ASPECT_FILL
        pushStreamer.startPullStream(params.pullStreamId ?: "", big)

        viewModel.heartBeatResult.observe(this, CallErrorObserver(this))
        viewModel.hangupCallResult.observe(this, HangupResultObserver(this))
        viewModel.callEnded.observe(this) {
            ToastUtils.showShort(getString(R.string.vc_peer_hang_up))
            finish()
        }
        viewModel.cameraToggled.observe(this) {
            pushStreamer.mutePlayingStringVideo(params.pullStreamId ?: "", it.state == 0)
        }
        viewModel.auditNotPassed.observe(this) {
            ToastUtils.showShort(it.reason ?: "")
            endCall()
        }
        viewModel.rechargeTips.observe(this) { showRechargeTips(it.remainSeconds, it.tip) }
        viewModel.sendHeartBeat(callId)

        disposables.add(ClickObservables.clicks(findViewById<ImageView>(R.id.tvHangup)!!).subscribe(HangupClickConsumer(this)))
        disposables.add(ClickObservables.clicks(findViewById<ImageView>(R.id.imgCamera)!!)
            .doOnNext(CameraToggleConsumer(this))
            .subscribe { viewModel.reportCallHeartBeat(callId, if (isCameraOn) 1 else 0, AppUserSdk.getInstance().uid) })
        disposables.add(ClickObservables.clicks(findViewById<TextView>(R.id.tvRecharge)!!).subscribe(PeerCallConsumer(this)))
    }

    private fun myProfile(): GSProfile {
        val profile = (AppUserSdk.getInstance().userModel as GSUserInfo?)?.profile as GSProfile?
        return profile ?: GSProfile().also { it.uid = AppUserSdk.getInstance().uid }
    }

    /** The balance pays for only remainSeconds more: counts them down, then the call ends. */
    private fun showRechargeTips(remainSeconds: Int, tip: String?) {
        countdown?.dispose()
        val label = findViewById<TextView>(R.id.tvCountdown)!!
        label.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRecharge)!!.visibility = View.VISIBLE
        countdown = Observable.intervalRange(0L, remainSeconds + 1L, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { label.text = "余额不足，${remainSeconds - it}秒后通话将结束" }
            .filter { it == remainSeconds.toLong() }
            .map { Unit }
            .subscribe(VideoChatEndConsumer(this))
        RmTipsDialog.createAndShow(
            this,
            contentText = tip ?: "余额不足，请充值后继续通话",
            negativeText = getString(R.string.dialog_cancel),
            negativeListener = DismissDialog,
            positiveText = "去充值",
            positiveListener = {
                it.dismiss()
                jumpService.jumpToRechargePage(this, videoChatParams?.peerUid ?: 0L, 2, null)
            }
        )
    }

    /** Hangs up this call. */
    fun endCall() {
        val params = videoChatParams ?: return
        viewModel.hangupCall(RqHangupCallParams(params.callId ?: ""))
        CallManager.beginCall(params.callId ?: "")
    }

    /** Leaving asks first, as the hang-up button does. */
    override fun onBackPressed() {
        HangupClickConsumer(this).accept(Unit)
    }

    override fun onDestroy() {
        super.onDestroy()
        countdown?.dispose()
        disposables.dispose()
        handler.removeCallbacksAndMessages(null)
        videoChatParams?.callId?.let { pushStreamer.logoutRoom(it) }
        pushStreamer.release()
    }
}
