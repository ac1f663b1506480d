/*
 * Settings screen: initView labels the rows, shows the app version and the cache size, restores
 * the notification switch and routes each row's clicks to an action object from
 * app.update.settings. Those actions reach the private loading dialog, jump service and intent
 * subject through the companion accessors. Update-check results come back through render from the
 * MVI base class, which shows or hides the loading dialog and passes any update info to
 * dealUpdateInfo. logout reports the session end to the server, then hands over to the login
 * screen.
 */
package com.wellara.gaia.checkUpdate

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import app.service.ServiceLocator as IKFramework
import app.checkupdate.config.CheckUpdateConfig
import app.base.util.FileUtils
import app.base.util.hideKeyboard
import app.base.util.NumberUtils
import app.base.util.ToastUtils
import app.base.util.SpStorage
import com.wellara.gaia.checkupdate.R
import app.ui.dialog.RmTipsDialog
import app.ui.dialog2.LoadingDialog as ZuoBanLoadingDialog
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.AppUserSdk as GSUserSdk
import app.user.click.ClickObservables
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import app.util2.OtherDeviceLoginHelper
import com.wellara.gaia.commoncomponent.utils.UpdateChecker
import com.wellara.gaia.update.AppUpdateHelper as UpdateDownloader
import com.wellara.gaia.repository.mvi.MviBaseActivity
import app.update.settings.*
import com.wellara.gaia.repository.mvi.state.GSUpdateViewState
import app.network.service.UserApi as GSUserApi
import com.obronix.common.atom.api.AtomService
import io.reactivex.Observable
import kotlinx.android.synthetic.main.user_activity_setting.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat

@Route(path = "/setting/setting")
class GSSettingActivity : MviBaseActivity<GSUpdateViewModel, GSUpdateIntent, GSUpdateViewState>() {

    private val colorDefaultValue = Color.parseColor("#FC7D05")
    private val colorHaveValue = Color.parseColor("#0F0F0F")

    /**
     * Lazy, so the loading dialog is only built when render or a click action first touches it;
     * the same instance is then shown and dismissed across state changes.
     */
    private val dialog by lazy { ZuoBanLoadingDialog(this) }

    /**
     * Resolved through Koin's Java entry point, while service uses the Android extension; both are
     * delegates resolved on first access.
     */
    private val userApi: GSUserApi by KoinJavaComponent.inject(GSUserApi::class.java)

    private val service: SGJumpService by inject()

    /**
     * These accessors exist because dialog and service are private, and the click action classes
     * live outside this class.
     */
    companion object {
        /** The loading dialog, jump service and intent subject that the click actions use. */
        fun peekDialog(activity: GSSettingActivity) = activity.dialog

        fun peekService(activity: GSSettingActivity) = activity.service

        fun peekSubject(activity: GSSettingActivity) = activity.intentPublisher
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_setting
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        include_title.findViewById<TextView>(R.id.include_tv_title)!!.text = "设置"
        ClickObservables.clicks(include_title.findViewById<View>(R.id.include_iv_back)!!).subscribe(FinishActivityAction(this))

        // The beauty-settings row is shown only when the current user model is a GSUserInfo with
        // isMale true; a null model falls back to false and hides the row.
        if ((GSUserSdk.getInstance().userModel as GSUserInfo?)?.isMale ?: false) {
            user_1.findViewById<TextView>(R.id.tv_title)!!.text = "美颜设置"
            user_1.visibility = View.VISIBLE
        } else {
            user_1.visibility = View.GONE
        }
        user_2.findViewById<TextView>(R.id.tv_title)!!.text = "清理缓存"
        user_3.findViewById<TextView>(R.id.tv_title)!!.text = "检测新版本"
        user_4.findViewById<TextView>(R.id.tv_title)!!.text = "用户协议"
        user_5.findViewById<TextView>(R.id.tv_title)!!.text = "隐私协议"
        user_3.findViewById<TextView>(R.id.tv_content)!!.text = "v" + CheckUpdateConfig.VERSION_NAME
        user_6.findViewById<TextView>(R.id.tv_title)!!.text = "营造绿色网络生态"
        user_7.findViewById<TextView>(R.id.tv_title)!!.text = "平台禁止条例"

        // The stored flag defaults to true when nothing has been saved yet.
        val load = SpStorage.common.get(SpStorage.KEYS.openSysMessageKey, true)
        notificationSwitch.setChecked(load, true)
        notificationSwitch.isChecked = load
        // The switch is set before the listener is attached, so restoring the saved state does not
        // fire PreferenceToggleListener.
        notificationSwitch.setOnCheckedChangeListener(PreferenceToggleListener)

        showSize()

        ClickObservables.clicks(user_1).subscribe(ViewModelDispatchAction(this))
        ClickObservables.clicks(user_2).subscribe(ClearCacheAction(this))
        ClickObservables.clicks(user_3).subscribe(SignalEmitAction(this))
        ClickObservables.clicks(user_4).subscribe(ShowUpdateDialogAction(this))
        ClickObservables.clicks(user_5).subscribe(ShowAlternateDialogAction(this))
        ClickObservables.clicks(user_6).subscribe(ShowErrorDialogAction(this))
        ClickObservables.clicks(user_7).subscribe(ShowInfoDialogAction(this))
        ClickObservables.clicks(tv_logout).subscribe(LogoutConfirmAction(this))
        tv_release_time.text = "202012221653"
    }

    override fun intents(): Observable<GSUpdateIntent>? {
        return null
    }

    fun logout() {
        // Failures inside the coroutine go to LogoutExceptionHandler instead of being thrown on
        // the activity scope.
        lifecycleScope.launch(LogoutExceptionHandler(CoroutineExceptionHandler, this)) {
            val atomService = IKFramework.getInstance().getService(AtomService::class.java)
            val smid = atomService.getAtomParamsAsMap()["smid"]?.toString()
            // fall back to the device id when no smid is available
            val did = smid ?: atomService.getAtomParamsAsMap()["ndid"]?.toString()
            // When neither smid nor ndid is present, an empty string is encoded and sent as the
            // device id.
            val result = userApi.logoutSession(URLEncoder.encode(did ?: "", "UTF-8"), GSUserSdk.getInstance().uid)
            // A server error only shows a toast; the jump to login below still runs, so the user
            // is logged out locally either way.
            if (result != null && result.dm_error != 0) {
                ToastUtils.showShort(result.error_msg)
            }

            // The activity finishes and the logout cleanup runs inside the jump callback, after
            // the login screen has been requested.
            service.jumpToLogin(this@GSSettingActivity) {
                this@GSSettingActivity.finish()
                OtherDeviceLoginHelper.handleLogout(this@GSSettingActivity)
            }
        }
    }

    fun showSize() {
        val imagePipelineFactory = Fresco.getImagePipelineFactory()
        // The total counts Fresco's main disk cache plus everything under the app's files
        // directory.
        val cacheSize = imagePipelineFactory.mainFileCache.size + FileUtils.getFolderSize(filesDir)
        val sizeText = if (cacheSize <= 0) {
            "0.00B"
        } else {
            val df = DecimalFormat.getNumberInstance()
            df.maximumFractionDigits = 1
            // CEILING rounds up to one decimal place: 1,600 bytes gives 1.5625 KB, which shows as
            // "1.6KB".
            df.roundingMode = RoundingMode.CEILING

            val mSize1 = cacheSize / 1024f
            // Divides by 1024 twice, so 3,145,728 bytes gives mSize2 = 3.0 and the MB branch
            // prints "3MB".
            val mSize2 = cacheSize / 1024 / 1024f
            when {
                mSize1 < 1 -> df.format(cacheSize) + "B"
                mSize1 >= 1 && mSize2 < 1 -> df.format(mSize1) + "KB"
                mSize2 >= 1 -> df.format(mSize2) + "MB"
                else -> ""
            }
        }
        user_2.findViewById<TextView>(R.id.tv_content)!!.text = sizeText
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard(this)
    }

    override fun bindData() {
    }

    private fun isCanUpdate(update: GSUpdateModel?): Boolean {
        return if (update == null)
            false
        else
            return UpdateChecker.isUpdatable(this, update.version)
    }

    override fun render(state: GSUpdateViewState) {
        // ShowLoading and ShowLoadingError drive the blocking dialog. Loading and LoadingError are
        // ignored here. Every other effect closes the dialog and acts on any update info the state
        // carries.
        when (state.effectState) {
            GSUpdateViewState.EffectState.ShowLoading -> {
                // The dialog cannot be cancelled, so the user cannot dismiss it while the check is
                // still running.
                dialog.setCancelable(false)
                dialog.show()
            }
            GSUpdateViewState.EffectState.ShowLoadingError -> {
                dialog.dismissDelayed(300)
                ToastUtils.showShort(state.updateInfoState.errorMsg)
            }
            GSUpdateViewState.EffectState.Loading,
            GSUpdateViewState.EffectState.LoadingError -> {
                // nop
            }
            else -> {
                dialog.dismissDelayed(300)
                state.updateInfoState.updateInfo?.let {
                    dealUpdateInfo(it)
                }
            }
        }
    }

    fun dealUpdateInfo(gsUpdateModel: GSUpdateModel) {
        // A blank version, or one whose parsed number is not above the installed version code,
        // only shows the up-to-date toast and opens no dialog.
        if (gsUpdateModel.version.isNullOrBlank()) {
            ToastUtils.showShort("当前为最新版本")
            return
        } else if (NumberUtils.parseDigits(gsUpdateModel.version) <= NumberUtils.getVersionCode()) {
            ToastUtils.showShort("当前为最新版本")
            return
        }
        val dlg = RmTipsDialog.createAndShow(this,

                contentText = "发现新版本，是否升级？",
                negativeText = resources.getString(R.string.dialog_cancel),
                negativeListener = { it.dismiss() },
                positiveText = resources.getString(R.string.pickerview_submit),
                positiveListener = {
                    it.dismiss()
                    UpdateDownloader
                        .download(this, gsUpdateModel.url)
                        .subscribe(UpdateDownloader.UpdateSubscriber(this))
                }
        )
        // The prompt can only be closed through its two buttons, not by tapping outside or
        // pressing back.
        dlg.setCanceledOnTouchOutside(false)
        dlg.setCancelable(false)
    }
}
