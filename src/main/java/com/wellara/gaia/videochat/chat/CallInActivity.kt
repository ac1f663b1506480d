/*
 * Shows a full-screen incoming call and finishes once the call is answered or rejected without
 * error, the caller cancels, or the call fails. start passes the call as a serializable "params"
 * extra, which the lazy params property reads and the view model receives as its parameter.
 * onCreate wakes and unlocks the window, binds the caller's portrait and name, arms a 121-second
 * auto-reject, observes the view model's results and plays the ring tone. onDestroy stops the tone
 * and clears the pending timeout. Answering first requests camera and microphone permission, and
 * only a grant calls answerCall.
 */
package com.wellara.gaia.videochat.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import app.log.Logger
import app.base.util.startActivitySafely
import app.base.util.ToastUtils
import app.ui.util.permission.PermissionRequest
import app.ui.util.activity.MatchingStateChecker
import app.ui.statusbar.StatusBarUtils
import app.util.ext.setPaddingTop
import app.user.click.ClickObservables
import app.videochat.call.CallManager
import app.videochat.call.SoundManager
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.widget.commonui.SGPortraitView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CallInActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE_CALL = 201

        fun start(context: Context, receiveCallEntity: ReceiveCallEntity) {
            // NEW_TASK lets a non-activity context start this screen, and EXCLUDE_FROM_RECENTS
            // keeps it out of the recents list.
            val intent = Intent(context, CallInActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            intent.putExtra("params", receiveCallEntity)
            startActivitySafely(context, intent)
        }
    }

    /**
     * Handler() with no looper binds to the looper of the thread that creates the activity, so the
     * timeout runs on the main thread.
     */
    private val mHandler = Handler()

    /**
     * Runs when the ring timeout from initView expires; onDestroy removes it so it cannot fire
     * after the screen is gone.
     */
    private val runnable = Runnable {
        viewModel.rejectCall(false)
    }

    private val jumpService: SGJumpService by inject()

    /**
     * The view model is built with params as its parameter, so the extra is read the first time
     * viewModel is touched.
     */
    private val viewModel: VideoChatViewModel by viewModel { parametersOf(params) }

    private val params: ReceiveCallEntity? by lazy {
        // Null when the extra is missing; then no views are bound and the answer button does
        // nothing, but the timeout still rejects the call.
        if (intent.hasExtra("params")) intent.getSerializableExtra("params") as ReceiveCallEntity else null
    }

    override fun getLayoutId() = R.layout.activity_call_in

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set before super.onCreate so the window turns the screen on and shows
        // over the lock screen when it first appears.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        super.onCreate(savedInstanceState)
        initView()
        observe()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(200)
        CallManager.isRinging = false
        Logger.error("RingingManager CallInActivity playSound")
        // The tone is stopped only in onDestroy, so it keeps ringing until the activity is
        // destroyed.
        SoundManager.playCallIn(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.error("RingingManager CallInActivity stopPlay")
        SoundManager.stopCallIn()
        // Passing null removes every pending callback, including the auto-reject runnable.
        mHandler.removeCallbacksAndMessages(null)
        MatchingStateChecker.getInstance().removeActivity(this)
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // If the screen is off, acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP turns it on; the
        // lock is released right away.
        if(!pm.isScreenOn){
            val wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright")
            wl.acquire()
            wl.release()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registers this as the top activity on each start; onDestroy unregisters it.
        MatchingStateChecker.getInstance().setTopActivity(this)
    }

    override fun onBackPressed() {
        // Back is ignored so the incoming call has to be answered or hung up
    }

    private fun initView() {
        StatusBarUtils.setLightStatusBar(window, false)
        findViewById<ConstraintLayout>(R.id.rootView)!!
            .setPaddingTop(StatusBarUtils.getStatusBarHeight(this))
        params?.let {
            findViewById<SGPortraitView>(R.id.portraitView)!!.load(it.peerInfo.portrait, it.peerInfo.gender)
            findViewById<TextView>(R.id.tvName)!!.text = it.peerInfo.nick
            findViewById<TextView>(R.id.tvConnecting)!!.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_hangup_text)!!.text = "挂断"
            ClickObservables.clicks(findViewById<ImageView>(R.id.tvHangup)!!)
                .subscribe {
                    viewModel.rejectCall(false)
                }
            ClickObservables.clicks(findViewById<ImageView>(R.id.tvStartCall)!!)
                .subscribe {
                    requestPermissions(params)
                }
        }
        // Rejects the call after 121000 ms (121 s) if no button is pressed; a successful reject
        // then finishes the screen.
        mHandler.postDelayed(runnable, 121000L)
    }

    private fun requestPermissions(params: ReceiveCallEntity?) {
        if (null != params) {
            PermissionRequest(this).permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                    if (granted) {
                        viewModel.answerCall()
                    } else {
                        ToastUtils.showShortRes(R.string.mic_camera_permission)
                    }
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from a REQUEST_CODE_CALL request runs the permission check again.
        if (requestCode == REQUEST_CODE_CALL) {
            requestPermissions(params)
        }
    }

    private fun observe() {
        // Success finishes the activity; a failure shows its message and keeps the screen open,
        // and shows nothing when the message is null.
        viewModel.rejectCallResult.observe(this, Observer<Result<Unit>> {
            if (it is Result.Failure) {
                it.exception.message?.let { message -> ToastUtils.showShort(message) }
            } else {
                finish()
            }
        })

        // Answering is handled the same way: the screen closes only when the result is not a
        // failure.
        viewModel.answerCallResult.observe(this, Observer<Result<Unit>> {
            if (it is Result.Failure) {
                it.exception.message?.let { message -> ToastUtils.showShort(message) }
            } else {
                finish()
            }
        })

        // Any value emitted when the caller cancels closes the screen.
        viewModel.callerCancelCall.observe(this, Observer { finish() })

        // A failed call (it timed out) closes the screen.
        viewModel.callFailed.observe(this, Observer {
            finish()
        })
    }

}
