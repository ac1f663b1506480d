/*
 * Shows the result of a portrait review and lets the user go back or retry. onCreate starts
 * requestStatus at once and binds the back and retry buttons to handler objects. requestStatus
 * fetches the check result, loads the portrait, and then shows either the in-review group or the
 * failed group, or opens the main screen when the portrait passes. onDestroy schedules a stop
 * runnable 5 seconds later.
 */
package com.wellara.gaia.gslogincomponent.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.base.util.ToastUtils
import app.ui.dialog2.LoadingDialog
import com.wellara.gaia.commoncomponent.service.SGJumpService
import app.user.click.ClickObservables
import com.wellara.gaia.gslogincomponent.R
import app.login.handlers.CheckPortraitConsumer
import app.login.handlers.CheckPortraitStopServiceRunnable
import app.login.handlers.FinishActivityConsumer
import app.login.handlers.NetworkErrorHandler
import app.network.service.UserApi
import com.wellara.gaia.repository.source.api.getUserCheck
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import com.wellara.gaia.widget.commonui.SGPortraitView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent.inject
import kotlin.LazyThreadSafetyMode

@Route(path = "/login/check")
open class GSCheckProtraitActivity : BaseActivity() {

    private val dialog by lazy { LoadingDialog(this) }
    /**
     * Resolved from Koin on first use without locking, so it should be read from one thread;
     * requestStatus reads it inside lifecycleScope, which runs on the main dispatcher.
     */
    private val jumpService by lazy(LazyThreadSafetyMode.NONE) { get<SGJumpService>() }
    /**
     * Koin's Java inject returns a lazy, so the API is resolved the first time requestStatus
     * reaches it.
     */
    private val userApi by inject(UserApi::class.java)

    override fun getLayoutId(): Int {
        return R.layout.login_activity_check_phone
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before requestStatus and the click bindings, so any fields the router fills are set
        // before they are used.
        ARouter.getInstance().inject(this)

        requestStatus()
        // The !! fails fast with an exception if the layout has no view with this id.
        ClickObservables.clicks(findViewById<ImageView>(R.id.iv_back)!!)
            .subscribe(FinishActivityConsumer(this))
        ClickObservables.clicks(findViewById<TextView>(R.id.btn_retry)!!)
            .subscribe(CheckPortraitConsumer(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // A Handler created without arguments uses this thread's looper. The runnable keeps a
        // reference to this destroyed activity until it runs 5000 ms later.
        Handler().postDelayed(CheckPortraitStopServiceRunnable(this), 5000)
    }


    fun requestStatus() {
        // The coroutine is tied to the activity's lifecycle and is cancelled on destroy, so no
        // view updates run after that. Errors go to NetworkErrorHandler.
        lifecycleScope.launch(NetworkErrorHandler(CoroutineExceptionHandler)) {
            val response = userApi.checkUser(getUserCheck("portrait", 0))
            // A null response ends the call silently and changes nothing on screen.
            response ?: return@launch
            // Any nonzero dm_error shows the server's message and leaves the groups as they were.
            if (response.dm_error != 0) {
                ToastUtils.showShort(response.error_msg)
                return@launch
            }
            val checkResponse = response.data ?: return@launch
            findViewById<SGPortraitView>(R.id.portraitView)!!.load(checkResponse.check_portrait, 0)

            // Only 0 means the portrait is in review and only 1 means it passed. Any other value,
            // for example 2 or -1, takes the failure branch.
            when (checkResponse.check_type) {
                //0正在审核
                0 -> {
                    // 正在审核
                    findViewById<Group>(R.id.group_doing)!!.visibility = View.VISIBLE
                    // The two groups are always switched as a pair, so only one state is visible
                    // at a time.
                    findViewById<Group>(R.id.group_failed)!!.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_status)!!.text = "头像审核中，请耐心等待"
                }
                //1审核通过 跳转
                1 -> {
                    // This activity is finished only through the callback that jumpToMain
                    // is given.
                    jumpService.jumpToMain(this@GSCheckProtraitActivity) {
                        finish()
                    }
                }
                //其他审核失败
                else -> {
                    // 失败
                    findViewById<Group>(R.id.group_doing)!!.visibility = View.GONE
                    findViewById<Group>(R.id.group_failed)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_status)!!.text = "头像审核失败，请重新上传"
                }
            }
        }
    }

    companion object {
        /**
         * Exposes the private lazy service to code outside the activity. The first call here
         * triggers the Koin lookup.
         */
        fun jumpServiceOf(activity: GSCheckProtraitActivity) = activity.jumpService
    }
}
