/*
 * Settings screen for one user, built on an MVI base activity. The user id arrives as a Long
 * extra, intents() turns it into a single load request, and render() redraws the screen from each
 * GSUserViewState it receives. Clicks on the back button, the delete entry and the block switch go
 * to consumer objects built with this activity. Those consumers can reach its view state and
 * intent publisher through the companion accessors. A loading dialog is created lazily, shown for
 * ShowLoading, and dismissed after a short delay by most later states.
 */
package com.wellara.gaia.rmusercomponent.view.homepage.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ui.dialog2.LoadingDialog as ZuoBanLoadingDialog
import app.user.click.ClickObservables
import com.wellara.gaia.repository.mvi.MviBaseActivity
import app.mvi.MviIntent
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import app.base.util.ToastUtils
import app.user.di.GSUserIntent
import app.state.effect.alt.GSUserSettingViewModel
import app.state.effect.alt.SettingBlockToggleConsumer
import app.state.effect.alt.SettingFinishConsumer
import app.state.effect.alt.SettingItemClickConsumer
import com.wellara.gaia.rmusercomponent.R
import io.reactivex.Observable
import kotlinx.android.synthetic.main.user_activity_user_setting.*

class GSUserSettingActivity : MviBaseActivity<GSUserSettingViewModel, GSUserIntent, GSUserViewState>() {
    companion object {
        const val KEY_UID = "key_uid"
        /**
         * Stores userId under KEY_UID, which bindData reads back.
         */
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, GSUserSettingActivity::class.java)
            intent.putExtra(KEY_UID, userId)
            context.startActivity(intent)
        }

        fun getViewState(activity: GSUserSettingActivity) = activity.viewState

        fun getIntentSubject(activity: GSUserSettingActivity) = activity.intentPublisher
    }

    // Created on first use, so a screen that never reaches a loading state never builds the
    // dialog.
    private val dialog: ZuoBanLoadingDialog by lazy { ZuoBanLoadingDialog(this) }

    var id = -1L

    // Emits exactly one LoadHomePageIntent with the current id. id is -1 until bindData has read
    // the extra, so the request carries whatever value id holds when this is called.
    override fun intents(): Observable<GSUserIntent> {
        return Observable.just(GSUserIntent.LoadHomePageIntent(id))
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_user_setting
    }

    override fun initView() {
        setting_title.findViewById<TextView>(R.id.include_tv_title)!!
                .text = "设置"
        ClickObservables.clicks(findViewById<View>(R.id.include_iv_back)!!).subscribe(SettingFinishConsumer(this))
    }

    override fun render(state: GSUserViewState) {

        // Only effectState picks the branch; userState supplies the toast messages and the isBlack
        // and isBuddy flags.
        when(state.effectState) {
            GSUserViewState.EffectState.ShowLoadingError -> {
                ToastUtils.showShort(state.userState.errorMessage)
                dialog.dismissDelayed(300L)
            }

            GSUserViewState.EffectState.Black -> {
                dialog.dismissDelayed(300L)
                ToastUtils.showLong(state.userState.message)
                /**
                 * iv_switch 切换
                 */
                if (state.userState.isBlack) {
                    iv_switch.setImageResource(R.drawable.common_switch_on)
                } else {
                    iv_switch.setImageResource(R.drawable.common_switch_off)
                }
            }

            GSUserViewState.EffectState.Buddy -> {
                dialog.dismissDelayed(300L)
                // For Buddy, the message toast appears only when the user is no longer a buddy,
                // and then the delete entry is hidden.
                tv_delete.visibility = if (state.userState.isBuddy) View.VISIBLE else {
                    ToastUtils.showLong(state.userState.message)
                    View.GONE
                }
            }

            // Every branch except Loading and LoadingError dismisses this dialog 300 ms later.
            GSUserViewState.EffectState.ShowLoading -> {
                dialog.setCancelable(false)
                dialog.show()
            }

            GSUserViewState.EffectState.Loading -> {}

            GSUserViewState.EffectState.LoadingError -> {}

            else -> {
                // Any other effect state resyncs both the switch icon and the delete entry from
                // userState, without a toast.
                dialog.dismissDelayed(300L)

                /**
                 * iv_switch 切换
                 */
                if (state.userState.isBlack) {
                    iv_switch.setImageResource(R.drawable.common_switch_on)
                } else {
                    iv_switch.setImageResource(R.drawable.common_switch_off)

                }

                tv_delete.visibility = if (state.userState.isBuddy) View.VISIBLE else View.GONE

            }
        }

    }

    override fun bindData() {
        id = intent.getLongExtra(KEY_UID, -1L)
        // A missing extra leaves id at -1. A toast is shown, but the click handlers below are
        // still wired.
        if (id == -1L) {
            ToastUtils.showShort("无id")
        }

        ClickObservables.clicks(tv_delete).subscribe(SettingItemClickConsumer(this))
        ClickObservables.clicks(iv_switch).subscribe(SettingBlockToggleConsumer(this))
    }

}
