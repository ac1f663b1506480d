/*
 * Screen for editing the user's nickname, built on an MVI activity base. initView wires the back,
 * text, clear and save views to consumer objects that each get this activity. intents() emits a
 * single Load, and render turns the view model's state into the UI: it toasts errors, closes the
 * screen after a save, and otherwise fills the field with the loaded name and enables or disables
 * save. send lets code holding the activity push further intents into the base class's
 * intentPublisher.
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

import kotlinx.android.synthetic.main.user_activity_edit_name.*

class GSUserNameEditActivity :
    MviBaseActivity<GSUserEditViewModel, GSUserIntent, GSUserViewState>() {

    // Save button text color while the loaded name is blank and the button is disabled.
    private val colorDefaultValue = Color.parseColor("#D5D5D5")
    private val colorHaveValue = Color.parseColor("#FF4B65")
    private var temp: String = ""

    override fun initView() {
        include_title.findViewById<TextView>(R.id.include_tv_title)!!.text = "修改昵称"

        // Each view event stream is handled by its own consumer that receives this activity, so
        // the click and text behaviour lives in those classes.
        include_title.findViewById<View>(R.id.include_iv_back)!!.clicks().subscribe(UserNameEditFinishConsumer(this@GSUserNameEditActivity))
        et_content.textChanges().subscribe(UserNameTextChangeConsumer(this@GSUserNameEditActivity))
        iv_cancel.clicks().subscribe(UserNameClearContentConsumer(this@GSUserNameEditActivity))
        tv_save.clicks().subscribe(UserNameSaveConsumer(this@GSUserNameEditActivity))
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_edit_name
    }

    override fun intents(): Observable<GSUserIntent> {
        // Load is the only intent this method emits; anything after it has to arrive through send.
        return Observable.just(GSUserIntent.Load)
    }

    override fun render(state: GSUserViewState) {
        // ShowLoading and Loading leave the UI as it is, while both error states toast the state's
        // errorMessage.
        when (state.effectState) {
            GSUserViewState.EffectState.ShowLoading -> {}
            GSUserViewState.EffectState.ShowLoadingError -> {
                ToastUtils.showShort(state.userState.errorMessage)
            }
            GSUserViewState.EffectState.Loading -> {}
            GSUserViewState.EffectState.LoadingError -> {
                ToastUtils.showShort(state.userState.errorMessage)
            }
            GSUserViewState.EffectState.SaveInfo -> {
                ToastUtils.showShort(state.userState.message)
                // Stores the SDK's current userModel back through setUserInfo; the cast throws if
                // that model is not a GSUserInfo.
                GSUserSdk.getInstance().setUserInfo(GSUserSdk.getInstance().userModel as GSUserInfo)
                finish()
            }
            else -> {
                // Any other effect state counts as data loaded; name is force-unwrapped, so a null
                // name throws here.
                if (state.userState.userInfo != null) {
                    // Empty or whitespace-only names, such as "  ", disable save.
                    if (state.userState.userInfo!!.name!!.isBlank()) {
                        tv_save.setTextColor(colorDefaultValue)
                        tv_save.isEnabled = false
                    } else {
                        tv_save.setTextColor(colorHaveValue)
                        tv_save.isEnabled = true
                    }
                    // Names longer than 20 characters are cut to their first 20, so a 25-character
                    // name shows only its first 20.
                    et_content.setText(if (state.userState.userInfo!!.name!!.length > 20) state.userState.userInfo!!.name!!.substring(0, 20) else state.userState.userInfo!!.name)
                    // Puts the cursor after the last character of the text just set.
                    et_content.setSelection((et_content.text.length))
                    KeyboardUtils.showKeyboard(this, et_content)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that render opens whenever it fills the field.
        KeyboardUtils.hideKeyboardForView(et_content, this)
    }

    fun send(intent: MviIntent) = intentPublisher.onNext(intent)

    override fun bindData() {

    }

}
