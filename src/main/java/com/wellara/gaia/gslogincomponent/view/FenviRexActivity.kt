/*
 * Runs the login screen: phone number and SMS code entry, WeChat and QQ login, and the routing
 * that picks the next page after a login succeeds. View text changes and clicks go to consumer
 * objects from app.login.handlers, which reach this activity's private fields and methods through
 * the companion-object accessors. View-model states arrive in render, which manages the loading
 * dialog, starts the 60-second send-code countdown, or passes the returned user info to jump. jump
 * registers the session with the common and IM services, then isCanIntoMainPage runs profile,
 * gender, phone-binding, certification and portrait checks in turn, retrying failed server calls
 * after two seconds.
 */
package com.wellara.gaia.gslogincomponent.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.repository.mvi.MviBaseActivity
import com.wellara.gaia.repository.mvi.state.FenviRexViewState
import com.wellara.gaia.repository.mvi.state.FenviRexViewState.EffectState
import com.wellara.gaia.repository.source.api.getUserCheck
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import com.obronix.common.core.api.NvwaCommonService
import com.obronix.common.user.api.UserService
import app.service.ServiceLocator as ServiceFramework
import app.ui.dialog2.LoadingDialog
import com.app.main.common.keyboard.KeyboardHelper
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.AppUserSdk
import app.user.click.ClickObservables
import app.fenvirex.mvi.FenviRexIntent as LoginIntent
import app.login.handlers.CountdownMapper
import app.login.handlers.CountdownObserver
import app.login.handlers.FinishActivityAction
import app.login.handlers.HasPortraitRunnable
import app.login.handlers.LoadingShowConsumer
import app.login.handlers.LoginPhoneInputConsumer
import app.login.handlers.LoginRetryExceptionHandler
import app.login.handlers.LoginSessionConsumer
import app.login.handlers.LoginSubmitConsumer
import app.login.handlers.LoginSubmitConsumer2
import app.login.handlers.LoginViewModel
import app.login.handlers.NumericKeyListener
import app.login.handlers.PhoneKeyListener
import app.login.handlers.RetryExceptionHandler
import app.login.handlers.RetryResponseRunnable
import app.login.handlers.ShowPrivacyConsumer
import app.login.handlers.ShowUserAgreementConsumer
import app.login.handlers.SmsCodeInputConsumer
import app.login.handlers.StopForegroundServiceRunnable
import app.mvi.MviIntent
import app.network.service.UserApi
import app.im.ImServiceLocator
import app.base.util.FileUtils2
import app.base.util.hideKeyboard
import app.base.util.showKeyboardDelayed
import app.base.util.ToastUtils
import com.app.main.library.utils.ext.ternary
import app.ui.statusbar.StatusBarUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.login_activity_login.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import rx.functions.Action0
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under /login/login; the MVI base class pairs it with LoginViewModel,
 * feeds it LoginIntent values from intents, and calls render with each FenviRexViewState.
 */
@Route(path = "/login/login")
class FenviRexActivity : MviBaseActivity<LoginViewModel, LoginIntent, FenviRexViewState>() {

    /**
     * Storage key for the last phone number that checkSendCode accepted; initView reads it back
     * through FileUtils2 so the field is pre-filled on the next visit.
     */
    private val KEY_PHONE: String = "phone"

    /**
     * Created on first use and shared by render, the certification and portrait calls,
     * onActivityResult and onResume, so any of them may dismiss a dialog another one showed.
     */
    private val dialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Mirrors of the two input fields, updated by the input consumers; checkSendCode and
     * checkLoginButton read only these, not the EditTexts.
     */
    private var tempPhone: String = ""
    private var tempCode: String = ""
    /**
     * Seconds left before another code may be requested; any value above zero keeps the send-code
     * button disabled.
     */
    private var leftCount: Long = 0L

    /**
     * Set from outside through setClickWechat; onResume uses it to drop the loading dialog left
     * over from a WeChat hand-off.
     */
    private var isClickWechat: Boolean = false

    private val jumpService: SGJumpService by inject()
    private val userApi: UserApi by KoinJavaComponent.inject(UserApi::class.java)

    override fun getLayoutId(): Int = R.layout.login_activity_login

    override fun initView() {
        ARouter.getInstance().inject(this)
        KeyboardHelper.displayHeight(this)
        StatusBarUtils.setLightStatusBar(window, false)
        // Restores the saved number (empty string by default) so the send-code button can be
        // enabled at once if it is complete.
        tempPhone = FileUtils2.get(this, KEY_PHONE, "") as String
        edit_phone.setText(tempPhone)
        edit_phone.keyListener = NumericKeyListener()
        // Each subscription hands events to a handler that receives this activity; none is
        // disposed here, so they follow the views' lifetime.
        ClickObservables.textChanges(edit_phone)
                .subscribe(LoginPhoneInputConsumer(this))
        ClickObservables.clicks(tv_sendcode)
                .subscribe(LoginSubmitConsumer2(this))

        edit_smscode.keyListener = PhoneKeyListener()
        ClickObservables.textChanges(edit_smscode)
                .subscribe(SmsCodeInputConsumer(this))
        ClickObservables.clicks(btn_check_code)
                .subscribe(LoginSubmitConsumer(this))
        ClickObservables.clicks(iv_wx_icon).subscribe(LoadingShowConsumer(this))
        ClickObservables.clicks(tv_user_agreement).subscribe(ShowUserAgreementConsumer(this))
        ClickObservables.clicks(tv_policy).subscribe(ShowPrivacyConsumer(this))
        tv_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_policy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        ClickObservables.clicks(cons)
                .subscribe(LoginSessionConsumer(this))
    }

    override fun bindData() {}

    /**
     * Emits a single intent when the MVI stream starts, asking the view model to begin listening
     * for WeChat login results.
     */
    override fun intents(): Observable<LoginIntent>? {
        return Observable.just(LoginIntent.RegisterWXLoginState)
    }

    override fun render(state: FenviRexViewState) {
        when (state.effectState) {
            // state 1 means success and goes to jump; 0 is a cancel with a fixed toast; any other
            // value shows the server message.
            EffectState.WXLoginState -> {
                // The 300 ms delay lets the dialog stay up briefly before it is dismissed.
                dialog.dismissDelayed(300L)
                val dataState = state.data.wxOpenId
                if (dataState != null) {
                    if (dataState.state == 1) {
                        jump(dataState.info)
                    } else if (dataState.state == 0) {
                        ToastUtils.showShort("微信登录取消")
                    } else {
                        ToastUtils.showShort(dataState.message)
                    }
                }
            }
            EffectState.QQLogin -> {
                dialog.dismissDelayed(300L)
                val dataState = state.data.qqUserInfo
                if (dataState != null) {
                    if (dataState.state == 1) {
                        jump(dataState.info)
                    } else {
                        ToastUtils.showShort("QQ登录取消")
                    }
                }
            }
            // Only closes the dialog; the login outcome itself arrives later as WXLoginState.
            EffectState.WXLogin -> {
                dialog.dismissDelayed(300L)
            }
            // A code was sent: resetting leftCount to 60 before checkSendCode makes that call
            // disable the button for the whole countdown.
            EffectState.GetCode -> {
                dialog.dismissDelayed(300L)
                leftCount = 60
                startCountdown()
                checkSendCode()
                showKeyboardDelayed(edit_smscode);
            }
            EffectState.LoadingError -> {
                ToastUtils.showShort(state.data.errMsg)
            }
            EffectState.Loading -> {
            }
            EffectState.PhoneLogin -> {
                // Dismissed at once, unlike the 300 ms delayed dismissals of the other success
                // states.
                dialog.dismiss()
                jump(state.data.phoneUserInfo)
            }
            EffectState.ShowLoading -> {
                dialog.setCancelable(false)
                dialog.show()
            }
            EffectState.ShowLoadingError -> {
                // Any exception from dismiss is swallowed so the error toast below still shows.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) { }
                }
                ToastUtils.showShort(state.data.errMsg)
            }
            else -> dialog.dismiss()
        }
    }

    private fun jump(info: GSUserInfo?) {
        // Missing user info falls back to uid 0 and an empty sid rather than stopping the flow.
        val userId: Long = info?.uid ?: 0
        var sid: String = info?.sid ?: ""
        val profile = info?.profile
        ServiceFramework.getInstance().getService(NvwaCommonService::class.java).onLogin(userId, sid)
        ImServiceLocator.getImService().login(userId, profile)
        // Routing reads the user model from AppUserSdk, not the info argument, so it relies on the
        // SDK having stored the logged-in user.
        val userModel = AppUserSdk.getInstance().getUserModel() as GSUserInfo
        isCanIntoMainPage(userModel)
    }

    private fun savePhone(sequence: CharSequence?) {
        FileUtils2.put(this, KEY_PHONE, sequence.toString())
    }

    private fun checkSendCode() {
        // The button is enabled only for a phone string of exactly 13 characters, and only once
        // leftCount has reached zero; e.g. 13 characters with leftCount 5 stays disabled until the
        // countdown ends.
        if (tempPhone.length == 13 && leftCount <= 0) {
            tv_sendcode.isSelected = true
            tv_sendcode.isEnabled = true
            tv_sendcode.setTextColor(Color.parseColor("#FFFFFF"))
            tv_sendcode.setBackgroundResource(R.drawable.shape_corner15_colorfe7387)
            // Only a number that could enable the button is persisted for the next launch.
            savePhone(tempPhone)
        } else {
            tv_sendcode.isSelected = false
            tv_sendcode.isEnabled = false
            tv_sendcode.setTextColor(Color.parseColor("#B7B7B7"))
            tv_sendcode.setBackgroundResource(R.drawable.shape_corner15_colorf5f5f5)
        }
    }

    private fun checkLoginButton() {
        // Unlike checkSendCode, this accepts a phone of 13 or more characters; a 4-character code
        // plus a 13-character phone enables login.
        if (tempCode.length >= 4 && tempPhone.length >= 13) {
            btn_check_code.isSelected = true
            btn_check_code.isEnabled = true
            btn_check_code.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            btn_check_code.isSelected = false
            btn_check_code.isEnabled = false
            btn_check_code.setTextColor(Color.parseColor("#B7B7B7"))
        }
    }

    private fun checkLoginWay() {
        // WeChat login is only offered when WeChat is installed
        group_wx.visibility = ternary(View.VISIBLE, View.GONE) {
            ServiceFramework.getInstance().getService(UserService::class.java).isWechatInstall()
        }
    }


    /**
     * Shows the dialog and asks the server for certification details. A non-zero dm_error shows
     * the message and schedules RetryResponseRunnable two seconds later on the computation
     * executor. is_cert == 1 moves to hasPortrait with the dialog still showing; any other value
     * opens real-person authentication and finishes this screen in its callback. A null response
     * only dismisses the dialog.
     */
    fun isCertInfo() {
        lifecycleScope.launch(RetryExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            dialog.show()
            val certInfoDetail = userApi.getCertInfoDetail()
            certInfoDetail?.apply {
                if (dm_error != 0) {
                    ToastUtils.showShort(error_msg)
                    RxExecutors.Computation.delay(RetryResponseRunnable(this@FenviRexActivity, this), 2, TimeUnit.SECONDS)
                } else {
                    val certInfo = data
                    if (certInfo != null && certInfo.is_cert == 1) {
                        hasPortrait()
                    } else {
                        dialog.dismiss()
                        jumpService.jumpToRealPersonAuth(this@FenviRexActivity) {
                            finish()
                        }
                    }
                }
            } ?: dialog.dismiss()
        }
    }

    /**
     * Second step after certification: asks the server about the portrait check. Errors show a
     * toast and retry through HasPortraitRunnable after two seconds; on success the dialog is
     * closed, and a non-blank check_portrait goes home while a missing one opens the portrait
     * check page.
     */
    fun hasPortrait() {
        lifecycleScope.launch(LoginRetryExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            val check = getUserCheck("portrait", 1)
            val response = userApi.checkUser(check)
            response?.apply {
                if (dm_error != 0) {
                    ToastUtils.showShort(error_msg)
                    RxExecutors.Computation.delay(HasPortraitRunnable(this@FenviRexActivity, this), 2, TimeUnit.SECONDS)
                } else {
                    dialog.dismiss()
                    if (data != null && !data.check_portrait.isNullOrBlank()) {
                        jumpHomePage()
                    } else {
                        jumpService.jumpToPortraitCheck(this@FenviRexActivity) {
                            finish()
                        }
                    }
                }
            } ?: dialog.dismiss()
        }
    }

    private fun jumpHomePage() {
        delayJump(FinishActivityAction(this))
    }

    /**
     * A zero delay still runs the action on the computation executor rather than inline on the
     * caller's thread.
     */
    private fun delayJump(action: Action0) {
        RxExecutors.Computation.delay(action, 0, TimeUnit.SECONDS)
    }

    /**
     * Checks run in a fixed order and the first match wins: gender 0 or an empty nickname opens
     * profile completion; a male user goes straight home; a user without a bound phone must bind
     * one; only the rest reach the server certification check.
     */
    fun isCanIntoMainPage(gsUserInfo: GSUserInfo) {
        if (gsUserInfo.profile.gender == 0 || TextUtils.isEmpty(gsUserInfo.profile.nick)) {
            jumpService.jumpToPercentUserInfoPage(this) {
                finish()
            }
        } else if (gsUserInfo.isMale) {
            jumpHomePage()
        } else if (!AppUserSdk.getInstance().isPhoneBind()) {
            jumpService.jumpToBind(this) {
                finish()
            }
        } else {
            //调接口判断正式用户
            isCertInfo()
        }
    }

    /**
     * SDK会回调此方法
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two request codes checked here are handled; any other result falls through to
        // the base class alone.
        if (requestCode == 11101 || requestCode == 10102) {
            val jsonResponse = data?.getStringExtra("key_response")
            // A missing or blank key_response leaves nothing to parse, so the waiting dialog is
            // closed and the result is ignored.
            if (jsonResponse == null) {
                if (dialog.isShowing) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) { }
                }
                return
            }
            if (jsonResponse.isBlank()) {
                if (dialog.isShowing) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) { }
                }
                return
            }
            // A non-blank response is parsed as JSON and passed to UserService, whose QQ result
            // handling leads back to the QQLogin render state.
            ServiceFramework.getInstance().getService(UserService::class.java).handleQQActivityResult(JSONObject(jsonResponse))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The runnable is posted three seconds after the activity is destroyed, on a Handler bound
        // to the calling thread's looper.
        Handler().postDelayed(StopForegroundServiceRunnable(this), 3000)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on each resume so the WeChat option follows the current install state.
        checkLoginWay()
        if (isClickWechat) {
            dialog?.dismiss()
            isClickWechat = false
        }
    }

    private fun startCountdown() {
        // The first tick comes at once and take(61) allows ticks 0 through 60, so the observer
        // sees 61 mapped values on the main thread.
        val timer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
        timer.take(60 + 1L)
                .map(CountdownMapper(60))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountdownObserver(this))
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FenviRexActivity::class.java))
        }

        /**
         * Accessors that let the handler classes read and change this activity's private state and
         * call its private checks; getSubject exposes the base class's intent publisher so
         * handlers can emit new intents.
         */
        fun getSubject(activity: FenviRexActivity) = activity.intentPublisher
        fun getTempPhone(activity: FenviRexActivity) = activity.tempPhone
        fun setTempPhone(activity: FenviRexActivity, phone: String) { activity.tempPhone = phone }
        fun getTempCode(activity: FenviRexActivity) = activity.tempCode
        fun setTempCode(activity: FenviRexActivity, code: String) { activity.tempCode = code }
        fun getLeftCount(activity: FenviRexActivity) = activity.leftCount
        fun setLeftCount(activity: FenviRexActivity, count: Long) { activity.leftCount = count }
        fun checkSendCode(activity: FenviRexActivity) = activity.checkSendCode()
        fun checkLoginButton(activity: FenviRexActivity) = activity.checkLoginButton()
        fun setClickWechat(activity: FenviRexActivity, clicked: Boolean) { activity.isClickWechat = clicked }
        fun getDialog4(activity: FenviRexActivity) = activity.dialog
        fun getJumpService4(activity: FenviRexActivity) = activity.jumpService
    }
}
