/*
 * Collects a nick, a gender and a portrait, fills them once from the first loaded user, and
 * submits a cloned user model to the view model as a SaveInfo intent. render reacts to each
 * state's effect: a loading dialog while saving, a toast on errors, and after SaveInfo a branch on
 * the chosen gender. The certification and portrait checks run as coroutines in the lifecycle
 * scope under one handler, which dismisses the dialog and shows the exception's message. The
 * portrait field is shared by the picker callback, the loaded user and submit.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.util.ToastUtils
import app.network.service.UserApi
import app.ui.dialog2.LoadingDialog
import app.user.AppUserSdk
import app.user.di.GSUserIntent
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.mvi.MviBaseActivity
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.widget.commonui.SGPortraitView
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The perfect-user page (/user/percent_userinfo_page), opened by the login and the splash when the
 * profile has no gender or nick, and by the portrait audit page's retry: a portrait (uploaded through
 * [PortraitPicker]), a nick and a gender, saved through [GSUserEditViewModel]. A man then goes to
 * the main page; a woman to the certification check ([isCertInfo]) and, once certified, to the
 * portrait check ([hasPortrait]).
 */
@Route(path = "/user/percent_userinfo_page")
class GSPerfectUserActivity : MviBaseActivity<GSUserEditViewModel, GSUserIntent, GSUserViewState>() {

    val progressDialog by lazy { LoadingDialog(this) }
    val userApi: UserApi by KoinJavaComponent.inject(UserApi::class.java)
    val jumpService: SGJumpService by lazy { PerfectUserJumpServiceProvider(this, null, null).invoke() }

    /**
     * 0 means no gender chosen yet and blocks submit; 1 and 2 come from the male and female
     * buttons.
     */
    private var gender = 0
    /**
     * Holds the uploaded url or the loaded user's, and is submitted as is; it stays empty until
     * one of them arrives.
     */
    private var portrait = ""
    /**
     * Only the first loaded user fills the fields, so later states never overwrite what the user
     * has typed or chosen.
     */
    private var filled = false
    /**
     * An uploaded portrait replaces the current one and is drawn at once.
     */
    private val picker = PortraitPicker(this) { portrait = it; showPortrait() }
    private val checkFailed = CoroutineExceptionHandler { _, e ->
        progressDialog.dismiss()
        ToastUtils.showShort(e.message)
    }

    override fun getLayoutId(): Int = R.layout.user_activity_perfect_info

    override fun initView() {
        findViewById<View>(R.id.iv_portrait)!!.setOnClickListener { picker.pick() }
        findViewById<View>(R.id.tv_male)!!.setOnClickListener { chooseGender(1) }
        findViewById<View>(R.id.tv_female)!!.setOnClickListener { chooseGender(2) }
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener { submit() }
    }

    override fun bindData() {}

    /**
     * A single Load on start, which fills the form through render's last branch.
     */
    override fun intents(): Observable<GSUserIntent> = Observable.just(GSUserIntent.Load)

    override fun render(state: GSUserViewState) {
        when (state.effectState) {
            GSUserViewState.EffectState.ShowLoading -> progressDialog.show()
            GSUserViewState.EffectState.ShowLoadingError, GSUserViewState.EffectState.LoadingError -> {
                progressDialog.dismiss()
                ToastUtils.showShort(state.userState.errorMessage)
            }
            GSUserViewState.EffectState.SaveInfo -> {
                progressDialog.dismiss()
                // Only 1 goes straight to the main page; 2, or any other value, goes through the
                // certification check.
                if (gender == 1) {
                    jumpService.jumpToMain(this) { finish() }
                } else {
                    lifecycleScope.launch(checkFailed) { isCertInfo() }
                }
            }
            else -> {
                // Any other effect, including the loaded one, lands here; with no user info
                // nothing happens.
                val user = state.userState.userInfo ?: return
                if (filled) return
                filled = true
                findViewById<EditText>(R.id.et_nick)!!.setText(user.name)
                // Set before chooseGender, which also redraws the portrait with this url.
                portrait = user.url
                chooseGender(user.gender)
            }
        }
    }

    /** Certified: the portrait decides where the user goes. */
    fun onCertified() {
        // Runs under the same handler as the certification check, so a failure dismisses the
        // dialog and shows a toast.
        lifecycleScope.launch(checkFailed) { hasPortrait() }
    }

    private fun chooseGender(value: Int) {
        gender = value
        findViewById<View>(R.id.tv_male)!!.isSelected = value == 1
        findViewById<View>(R.id.tv_female)!!.isSelected = value == 2
        // The portrait view is drawn with the gender too, so choosing a gender redraws it.
        showPortrait()
    }

    private fun showPortrait() = findViewById<SGPortraitView>(R.id.iv_portrait)!!.load(portrait, gender)

    private fun submit() {
        val nick = findViewById<EditText>(R.id.et_nick)!!.text.toString().trim()
        // With no logged-in user model, nothing is checked or sent.
        val user = (AppUserSdk.getInstance().userModel as GSUserInfo?)?.cloneGSUSerInfo() ?: return
        when {
            nick.isEmpty() -> ToastUtils.showShort(findViewById<TextView>(R.id.et_nick)!!.hint)
            gender == 0 -> ToastUtils.showShort(getString(R.string.perfect_choose_gender))
            else -> {
                user.profile.nick = nick
                user.profile.gender = gender
                user.profile.portrait = portrait
                // The tip is empty because after saving this page navigates instead of showing a
                // message.
                send(GSUserIntent.SaveInfo("", user))
            }
        }
    }

    fun send(intent: GSUserIntent) = intentPublisher.onNext(intent)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker ignores results whose request code is not its own.
        picker.onActivityResult(requestCode, resultCode, data)
    }
}
