/*
 * Drives the splash screen as a chain of checks that ends on one of several exit screens. onCreate
 * asks for the storage permission, and the rest of the flow starts from checkUpdate. Each step
 * then calls the next: the update dialog, the login or session check, the profile checks and, for
 * users not marked male, phone binding, certification and portrait. Network steps run in
 * lifecycleScope coroutines, each with its own handler object, and a nonzero dm_error shows the
 * message and schedules a retry task on RxExecutors.Computation. Every exit goes through delayJump
 * with an action object built from this activity, and the companion lets those outside objects
 * reach private members.
 */
package com.wellara.gaia.splash

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.wellara.gaia.R
import app.base.util.ToastUtils
import app.base.util.VersionUtils
import app.ui.util.permission.PermissionRequest
import app.ui.statusbar.StatusBarUtils
import app.ui.dialog.RmTipsDialog
import app.splash.*
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.AppUserSdk as GSUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import app.network.service.UserApi as GSUserApi
import com.wellara.gaia.repository.source.api.getUserCheck
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.update.AppUpdateHelper
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import rx.functions.Action0
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    /**
     * Injected lazily by Koin from the activity's scope. It is read only through getExitHelper.
     */
    private val service : SGJumpService by inject()

    /**
     * Resolved lazily through the global Koin context on first access. Every server call in this
     * class goes through it.
     */
    private val userApi : GSUserApi by KoinJavaComponent.inject(GSUserApi::class.java)

    companion object {

        const val SPLASH_TIPS_SHOW_KEY = "splash_tips_show"

        // onActivityResult matches this code to repeat the permission request.
        const val REQUEST_CODE_STORAGE_PERMISSION = 201

        /** Runs the splash flow from the update check on (after the permission grant and on retries). */
        fun startSplash(activity: SplashActivity) = activity.checkUpdate()

        // Lets outside objects reach the private login redirect.
        fun jumpToLogin(activity: SplashActivity) = activity.jumpLoginActivity()

        /** The jump service the exit actions leave the splash through. */
        fun getExitHelper(activity: SplashActivity): SGJumpService = activity.service

    }

    override fun getLayoutId():Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, false)
        // Results go to PermissionResultCallback and errors to IgnoreErrorCallback, both built
        // outside this class.
        requestPermissions()
    }

    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with any other request code is left to the base class.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            requestPermissions()
        }
    }

    /**
     * Every exit jump is scheduled through here, with a zero delay, on the computation executor.
     */
    private fun delayJump(action:Action0) {
        RxExecutors.Computation.delay(action , 0 , TimeUnit.SECONDS)
    }

    private fun requestPermissions() {
        PermissionRequest(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(PermissionResultCallback(this), IgnoreErrorCallback)
    }

    private fun checkUpdate() {
        // A null response ends this block with no further step. A nonzero dm_error shows the
        // message and schedules UpdateCheckTask one second later. Otherwise the data goes to
        // dealUpdateInfo.
        lifecycleScope.launch(SplashErrorHandler(CoroutineExceptionHandler, this@SplashActivity)) {
            val response = userApi.checkAppUpdate()
            response?.let {
                if (it.dm_error != 0) {
                    ToastUtils.showShort(it.error_msg)
                    RxExecutors.Computation.delay(UpdateCheckTask(this@SplashActivity), 1, TimeUnit.SECONDS)
                    return@launch
                }
                dealUpdateInfo(it.data)
            }
        }
    }

    /**
     * Chooses between going on to login and showing an update dialog. Example: if the server
     * version parses to 120 and the installed code is 120, then 120 <= 120, so checkLogin runs;
     * only a strictly greater number shows a dialog. A null model or a blank version also goes
     * straight to checkLogin.
     */
    private fun dealUpdateInfo(model:GSUpdateModel?) {
        if (null == model) {
            checkLogin()
            return
        }
        val version = model.version
        if (version.isNullOrBlank() || VersionUtils.parseDigits(version) <= VersionUtils.getVersionCode()) {
            checkLogin()
            return
        }
        // The text falls back from desc_html to title to a built-in prompt, and empty strings
        // count as missing.
        val message = when {
            !model.desc_html.isNullOrEmpty() -> model.desc_html
            !model.title.isNullOrEmpty() -> model.title
            else -> "发现新版本，是否升级？"
        }
        //强制更新
        val dialog : Dialog
        // Mode 1 passes empty negative text and no listener. Its positive action starts the
        // download but never calls checkLogin, so the flow stops at this dialog.
        if (model.mode == 1) {
            dialog = RmTipsDialog.createAndShow(this, contentText = message, negativeText = "", negativeListener = null,
                    positiveText = model.confirmdesc ?: resources.getString(com.wellara.gaia.R.string.dialog_down)) {
                ToastUtils.showLong("正在后台更新中，请稍后...")
                val downloadUrl = model.url
                AppUpdateHelper.download(this , downloadUrl)
                        .subscribe(AppUpdateHelper.UpdateSubscriber(this))
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            return
        }
        // In this dialog either button dismisses it and goes on to checkLogin. The positive button
        // starts the download first.
        dialog = RmTipsDialog.createAndShow(
                this , contentText = message,
                negativeText = model.cancledesc ?: resources.getString(com.wellara.gaia.R.string.dialog_cancel),
                negativeListener = {
                    it.dismiss()
                    checkLogin()
                },
                positiveText = model.confirmdesc ?: resources.getString(com.wellara.gaia.R.string.dialog_down)) {
            it.dismiss()
            ToastUtils.showLong("正在后台更新中，请稍后...")
            val downloadUrl = model.url
            AppUpdateHelper.download(this , downloadUrl)
                    .subscribe(AppUpdateHelper.UpdateSubscriber(this))
            checkLogin()
        }
        // Back press and outside taps are blocked, so the user must pick a button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    private fun checkLogin() {
        // A logged-in user has the session checked through SessionCheckHandler; anyone else goes
        // to the login redirect.
        if (GSUserSdk.getInstance().isLogin) {
            GSUserSdk.getInstance().checkSession(SessionCheckHandler(this))
            return
        }
        jumpLoginActivity()
    }

    /**
     * 跳转到登录注册界面
     */
    private fun jumpLoginActivity() {
        // Each jump method wraps a different action object around this activity, and that object
        // sets the destination.
        delayJump(SplashLoginRedirect(this))
    }

    /**
     * 进入首页
     */
    private fun jumpHomePage() {
        delayJump(SplashExitActionB(this))
    }

    /**
     * 跳转到用户完善页面
     */
    private fun jumpUserPerfectActivity() {
        delayJump(SplashExitActionC(this))
    }

    /**
     * 跳转到手机验证的跳转
     */
    private fun jumpBindPhoneActivity() {
        delayJump(SplashExitActionD(this))
    }

    /**
     * 当女生的时候去人脸检测的实现
     */
    fun isCanIntoMainPage(gsUserInfo: GSUserInfo) {
        val gsProfile = gsUserInfo.profile as GSProfile
        // Gender 0 or an empty nickname counts as an unfinished profile and is checked before any
        // other rule.
        if (gsProfile.gender == 0 || TextUtils.isEmpty(gsProfile.nick)) {
            jumpUserPerfectActivity()
            return
        }
        //男性直接进入首页
        if (gsUserInfo.isMale) {
            // Because isMale is tested first, users marked male skip phone binding, certification
            // and the portrait check.
            jumpHomePage()
        } else if (!GSUserSdk.getInstance().isPhoneBind) {
            //绑定手机的状态来查找的
            jumpBindPhoneActivity()
        } else {
            //如果是女之后进行人脸识别
            isCertInfo()
        }
    }

    /**
     * 去检测用户是否通过的
     */
    fun isCertInfo() {
        // A nonzero dm_error schedules CertInfoTask, given the failed response, two seconds later.
        lifecycleScope.launch(SplashTimeoutHandler(CoroutineExceptionHandler, this@SplashActivity)) {
            val response = userApi.getCertInfoDetail()
            response?.let {
                if (it.dm_error != 0) {
                    ToastUtils.showShort(it.error_msg)
                    RxExecutors.Computation.delay(CertInfoTask(this@SplashActivity, response), 2, TimeUnit.SECONDS)
                    return@launch
                }
                val certInfo = it.data
                // Data must be non-null with is_cert exactly 1 to reach the portrait check. Any
                // other value, or null data, leads to face verification.
                if (certInfo != null && certInfo.is_cert == 1) {
                    hasPortrait()
                }else{
                    jumpFaceVerifyDemoActivity()
                }
            }
        }
    }

    /**
     * 头像注册flag
     */
    fun hasPortrait() {
        lifecycleScope.launch(SplashRetryHandler(CoroutineExceptionHandler, this@SplashActivity)) {
            val response = userApi.checkUser(getUserCheck("portrait", 1))
            response?.let {
                if (it.dm_error != 0) {
                    ToastUtils.showShort(it.error_msg)
                    // Same two-second retry pattern as isCertInfo, with HasPortraitTask given the
                    // failed response.
                    RxExecutors.Computation.delay(HasPortraitTask(this@SplashActivity, response), 2, TimeUnit.SECONDS)
                    return@launch
                }
                val userCheckResponse = it.data
                userCheckResponse?.let {
                    val checkPortrait = userCheckResponse.check_portrait
                    // A non-blank check_portrait sends the user home. A blank or null value, or
                    // null data through the elvis branch, goes to the portrait check screen.
                    if (!checkPortrait.isNullOrBlank()) {
                        jumpHomePage()
                    } else {
                        jumpToPortraitCheckActivity()
                    }
                 } ?: jumpToPortraitCheckActivity()
            }
        }
    }

    /**
     * 跳转到头像检测的界面
     */
    private fun jumpToPortraitCheckActivity() {
        delayJump(SplashExitActionE(this))
    }

    /**
     * 跳转到人脸识别
     */
    private fun jumpFaceVerifyDemoActivity() {
        delayJump(SplashExitActionF(this))
    }
}
