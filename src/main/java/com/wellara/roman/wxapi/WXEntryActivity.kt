/*
 * Receives callbacks from the WeChat Open SDK. onCreate builds and registers an IWXAPI using the
 * WX_APP_ID value from the application's meta-data, then passes it the launching intent;
 * onNewIntent does the same for later intents, so onReq and onResp run with this activity as the
 * handler. Auth responses are routed by error code. On success the response bundle goes to the
 * user SDK, which binds the account if the user is logged in and logs in otherwise. Failures and
 * cancels post their matching task after 150 ms. onDestroy unregisters the app.
 */
package com.wellara.roman.wxapi

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.FragmentActivity
import app.user.datasource.UserActionRepository as GSUserRepository
import app.user.AppUserSdk as GSUserSdk
import wechat.login.EmptyWechatBindCallback
import wechat.login.WechatLoginCallback
import wechat.login.WechatLoginCancelTask
import wechat.login.WechatLoginErrorTask
import wechat.login.WechatLoginFailedTask
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.koin.android.ext.android.inject

class WXEntryActivity : FragmentActivity(), IWXAPIEventHandler {

    /**
     * Created in onCreate on the main thread. onResp dereferences it with !!, so it must exist
     * before any response arrives.
     */
    private var handler: android.os.Handler? = null
    private var api: IWXAPI? = null
    /**
     * Resolved lazily by Koin on first access.
     */
    val viewModel: GSUserRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = android.os.Handler()
        try {
            // GET_META_DATA is required so that info.metaData holds the entries read on the next
            // lines.
            val info = applicationContext.packageManager.getApplicationInfo(applicationContext
                    .packageName, PackageManager.GET_META_DATA)
            api = WXAPIFactory.createWXAPI(this, info.metaData.getString("WX_APP_ID"), true)
            api?.registerApp(info.metaData.getString("WX_APP_ID"))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The SDK reads the intent and calls back onReq or onResp on this activity.
        api!!.handleIntent(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when an api instance was created in onCreate.
        if (null != api) {
            api!!.unregisterApp()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent() return the newest delivery before it is handled.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        if (req.type == 5) {
            finish()
        }
    }

    override fun onResp(resp: BaseResp) {
        when (resp.type) {
        // 微信登录
            ConstantsAPI.COMMAND_SENDAUTH -> {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED, BaseResp.ErrCode.ERR_COMM -> {
                        // With the 150 ms delay, the task runs after finish() below has already
                        // been called on this activity.
                        handler!!.postDelayed(WechatLoginFailedTask(this), 150L)
                        finish()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        handler!!.postDelayed(WechatLoginCancelTask(this), 150L)
                        finish()
                    }
                    BaseResp.ErrCode.ERR_OK -> {
                        val bundle = Bundle()
                        // toBundle writes the response fields into the bundle that the user SDK
                        // receives.
                        resp.toBundle(bundle)
                        // A logged-in user has the WeChat account bound; otherwise the response is
                        // used to log in.
                        if (GSUserSdk.getInstance().isLogin) {
                            GSUserSdk.getInstance().bindByWechat(bundle, EmptyWechatBindCallback())
                        } else {
                            GSUserSdk.getInstance().loginByWeChat(bundle, WechatLoginCallback(this))
                        }
                        finish()
                    }
                    else -> handler!!.postDelayed(WechatLoginErrorTask(this), 150L)
                }
            }
            2, 3, 4 -> finish()
        }
    }

    companion object
}
