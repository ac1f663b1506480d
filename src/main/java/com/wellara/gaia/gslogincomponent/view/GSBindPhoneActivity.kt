/*
 * Runs the bind-phone flow on the MVI base activity. Helper consumers built with this activity
 * handle clicks and text changes, and render reacts to each EffectState the view model emits. The
 * helpers live outside this class, so the companion hands them the private intent publisher,
 * tempPhone, tempCode and leftCount, and the two button checks. A successful code request starts a
 * 60-second countdown driven by CountdownObserver2.
 */
package com.wellara.gaia.gslogincomponent.view

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base.util.KeyboardVisibilityDetector
import app.base.util.ToastUtils
import app.base.util.hideKeyboard
import app.base.util.showKeyboardDelayed
import app.fenvirex.mvi.FenviRexIntent as LoginIntent
import app.login.handlers.BindCodeSubmitConsumer
import app.login.handlers.BindPhoneFinishConsumer
import app.login.handlers.BindPhoneInputConsumer
import app.login.handlers.BindPhoneStopServiceRunnable
import app.login.handlers.BindPhoneSubmitConsumer
import app.login.handlers.BindSessionConsumer
import app.login.handlers.CountdownMapper2
import app.login.handlers.CountdownObserver2
import app.login.handlers.KeyboardScrollListener
import app.login.handlers.LoginViewModel
import app.login.handlers.NumericKeyListener
import app.login.handlers.PhoneKeyListener
import app.login.handlers.SmsCodeInputConsumer2
import app.ui.dialog2.LoadingDialog
import app.user.click.ClickObservables
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.commoncomponent.widget.SeparatorPhoneEditView
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.repository.mvi.MviBaseActivity
import com.wellara.gaia.repository.mvi.state.FenviRexViewState
import com.wellara.gaia.repository.mvi.state.FenviRexViewState.EffectState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject

/**
 * Bind-phone screen (/login/bind), opened by the login gate for a user without a bound phone: the
 * phone field, a send-code button with a 60 s countdown (bind code of the user SDK), the code
 * field and the bind button (user SDK phoneBind). A bound phone goes on to the real-person
 * certification, the login gate's next step; the back button closes the screen.
 */
@Route(path = "/login/bind")
class GSBindPhoneActivity : MviBaseActivity<LoginViewModel, LoginIntent, FenviRexViewState>() {

    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val jumpService: SGJumpService by inject()
    /**
     * Created in initView and detached in onDestroy; null before initView runs.
     */
    private var keyboardDetector: KeyboardVisibilityDetector? = null

    /**
     * Compared with 13, the length SeparatorPhoneEditView gives an 11-digit number once its two
     * spaces are in.
     */
    private var tempPhone: String = ""
    private var tempCode: String = ""
    /**
     * Seconds left on the resend countdown; sending is allowed only at 0 or below.
     */
    private var leftCount: Long = 0L

    override fun getLayoutId(): Int = R.layout.login_activity_bind_phone

    override fun initView() {
        ARouter.getInstance().inject(this)
        val editPhone = findViewById<SeparatorPhoneEditView>(R.id.edit_phone)!!
        val editCode = findViewById<EditText>(R.id.edit_smscode)!!
        editPhone.keyListener = NumericKeyListener()
        editCode.keyListener = PhoneKeyListener()
        ClickObservables.textChanges(editPhone).subscribe(BindPhoneInputConsumer(this))
        ClickObservables.clicks(findViewById<View>(R.id.tv_sendcode)!!).subscribe(BindPhoneSubmitConsumer(this))
        ClickObservables.textChanges(editCode).subscribe(SmsCodeInputConsumer2(this))
        ClickObservables.clicks(findViewById<View>(R.id.btn_check_code)!!).subscribe(BindCodeSubmitConsumer(this))
        ClickObservables.clicks(findViewById<View>(R.id.iv_back)!!).subscribe(BindPhoneFinishConsumer(this))
        ClickObservables.clicks(findViewById<View>(R.id.cons)!!).subscribe(BindSessionConsumer(this))
        // The detector reports keyboard changes to KeyboardScrollListener; onDestroy detaches it.
        keyboardDetector = KeyboardVisibilityDetector(this, KeyboardScrollListener(this))
    }

    override fun bindData() {}

    override fun intents(): Observable<LoginIntent>? = null

    override fun render(state: FenviRexViewState) {
        when (state.effectState) {
            EffectState.ShowLoading -> {
                // Not cancelable, so the back key cannot dismiss the dialog while a request runs;
                // only a later state hides it.
                dialog.setCancelable(false)
                dialog.show()
            }
            EffectState.ShowLoadingError -> {
                dialog.dismiss()
                ToastUtils.showShort(state.data.errMsg)
            }
            EffectState.GetCode -> {
                dialog.dismiss()
                // Order matters: leftCount must be 60 before checkSendCode runs, so the send
                // button is disabled as soon as the code is on its way.
                leftCount = 60
                startCountdown()
                checkSendCode()
                // Moves the keyboard to the code field, since typing the code is the next step.
                showKeyboardDelayed(findViewById<EditText>(R.id.edit_smscode)!!)
            }
            EffectState.BindPhone -> {
                dialog.dismiss()
                ToastUtils.showShort("绑定成功")
                // finish runs inside the callback passed to the jump, so this screen closes only
                // when the jump calls back.
                jumpService.jumpToRealPersonAuth(this) {
                    finish()
                }
            }
            else -> dialog.dismiss()
        }
    }

    private fun checkSendCode() {
        // Example: "138 1234 5678" (13 characters) with leftCount 0 enables sending; the same
        // phone with leftCount 45, or a 12-character phone, disables it.
        val sendCode = findViewById<TextView>(R.id.tv_sendcode)!!
        // Same rule as the login screen: a full 13-character phone and no countdown running.
        if (tempPhone.length == 13 && leftCount <= 0) {
            sendCode.isEnabled = true
            sendCode.setTextColor(Color.parseColor("#FFFFFF"))
            sendCode.setBackgroundResource(R.drawable.shape_corner15_colorfe7387)
        } else {
            sendCode.isEnabled = false
            sendCode.setTextColor(Color.parseColor("#B7B7B7"))
            sendCode.setBackgroundResource(R.drawable.shape_corner15_colorf5f5f5)
        }
    }

    private fun checkLoginButton() {
        val bind = findViewById<TextView>(R.id.btn_check_code)!!
        // Needs at least 4 code characters and a phone of 13 or more; for example, code "123"
        // keeps the bind button disabled whatever the phone is.
        if (tempCode.length >= 4 && tempPhone.length >= 13) {
            bind.isEnabled = true
            bind.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            bind.isEnabled = false
            bind.setTextColor(Color.parseColor("#B7B7B7"))
        }
    }

    private fun startCountdown() {
        // Emits 61 values, 0 through 60, one per second starting at once; take completes the
        // stream after the last value, 60 s after the start. observeOn hands each value to the
        // main thread, where CountdownObserver2 can touch the views.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(60 + 1L)
            .map(CountdownMapper2(60))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountdownObserver2(this))
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        hideKeyboard(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardDetector?.detach()
        // Posts to the main looper rather than to a view of this activity, so the runnable still
        // runs 3 s after the screen is destroyed.
        Handler(Looper.getMainLooper()).postDelayed(BindPhoneStopServiceRunnable(this), 3000)
    }

    companion object {
        /**
         * Exposes the base class's intentPublisher so that the helper consumers can emit intents.
         */
        fun getSubject(activity: GSBindPhoneActivity) = activity.intentPublisher
        fun getTempPhone(activity: GSBindPhoneActivity) = activity.tempPhone
        fun setTempPhone(activity: GSBindPhoneActivity, phone: String) { activity.tempPhone = phone }
        fun getTempCode(activity: GSBindPhoneActivity) = activity.tempCode
        fun setTempCode(activity: GSBindPhoneActivity, code: String) { activity.tempCode = code }
        fun getLeftCount(activity: GSBindPhoneActivity) = activity.leftCount
        fun setLeftCount(activity: GSBindPhoneActivity, count: Long) { activity.leftCount = count }
        fun checkSendCode(activity: GSBindPhoneActivity) = activity.checkSendCode()
        fun checkLoginButton(activity: GSBindPhoneActivity) = activity.checkLoginButton()
    }
}
