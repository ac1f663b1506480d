/*
 * Screen for editing the user's signature, wired like the nickname screen but without a clear
 * button. intents() emits Load, and render fills the field from the loaded signature, capped at
 * 100 characters, and enables save only for non-blank text. A SaveInfo state toasts the message,
 * stores the SDK user model and closes the screen. send forwards intents from code holding the
 * activity into intentPublisher.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.graphics.Color
import android.view.View
import android.widget.TextView

import app.image2.KeyboardUtils
import app.base.util.ToastUtils
import app.user.AppUserSdk as GSUserSdk
import app.user.click.clicks
import app.user.click.textChanges
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.mvi.MviBaseActivity
import app.mvi.MviIntent
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import app.user.di.GSUserIntent
import com.wellara.gaia.rmusercomponent.R

import io.reactivex.Observable

import kotlinx.android.synthetic.main.user_activity_edit_sign.*

class GSUserSignEditActivity :
    MviBaseActivity<GSUserEditViewModel, GSUserIntent, GSUserViewState>() {

    private val colorDefaultValue = Color.parseColor("#D5D5D5")
    // Save button color while enabled, used in place of the nickname screen's red.
    private val colorHaveValue = Color.parseColor("#FC7D05")
    private var temp: String = ""

    override fun initView() {
        include_title.findViewById<TextView>(R.id.include_tv_title)!!.text = "修改签名"

        // Back, text changes and save each go to a consumer given this activity.
        include_title.findViewById<View>(R.id.include_iv_back)!!.clicks().subscribe(UserSignEditFinishConsumer(this@GSUserSignEditActivity))
        et_content.textChanges().subscribe(UserSignTextChangeConsumer(this@GSUserSignEditActivity))
        tv_save.clicks().subscribe(UserSignSaveConsumer(this@GSUserSignEditActivity))
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_edit_sign
    }

    override fun intents(): Observable<GSUserIntent> {
        return Observable.just(GSUserIntent.Load)
    }

    override fun render(state: GSUserViewState) {
        when (state.effectState) {
            GSUserViewState.EffectState.ShowLoading -> {}
            GSUserViewState.EffectState.ShowLoadingError -> {
                ToastUtils.showShort(state.userState.errorMessage)
            }
            GSUserViewState.EffectState.Loading -> {}
            // Unlike ShowLoadingError, LoadingError shows no toast here.
            GSUserViewState.EffectState.LoadingError -> {}
            GSUserViewState.EffectState.SaveInfo -> {
                ToastUtils.showShort(state.userState.message)
                // The cast throws if the SDK's userModel is not a GSUserInfo.
                GSUserSdk.getInstance().setUserInfo(GSUserSdk.getInstance().userModel as GSUserInfo)
                finish()
            }
            else -> {
                if (state.userState.userInfo != null) {
                    // Signature is force-unwrapped, so a loaded user with a null signature throws
                    // here.
                    if (state.userState.userInfo!!.signature!!.isBlank()) {
                        tv_save.setTextColor(colorDefaultValue)
                        tv_save.isEnabled = false
                    } else {
                        tv_save.setTextColor(colorHaveValue)
                        tv_save.isEnabled = true
                    }
                    // Signatures longer than 100 characters are cut to their first 100, so a
                    // 120-character one shows only its first 100.
                    et_content.setText(if (state.userState.userInfo!!.signature!!.length > 100) state.userState.userInfo!!.signature!!.substring(0, 100) else state.userState.userInfo!!.signature)
                    // Puts the cursor after the last character of the text just set.
                    et_content.setSelection((et_content.text.length))
                    KeyboardUtils.showKeyboard(this, et_content)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that render shows.
        KeyboardUtils.hideKeyboardForView(et_content, this)
    }

    fun send(intent: MviIntent) = intentPublisher.onNext(intent)

    override fun bindData() {

    }

}
