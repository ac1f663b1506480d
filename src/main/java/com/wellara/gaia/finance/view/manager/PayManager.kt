/*
 * Starts WeChat and Alipay payments and tracks each unfinished order in payTaskMap, keyed by order
 * id, until a final result is known. For WeChat, doWxPay sends a PayReq that carries the order id
 * in extData and then registers a PendingPayment under that id. onPayResult reads the id back from
 * the response. On success it starts a chain of delayed server queries (checkPayResultDelay,
 * checkPayResult, retryQuery), each carrying a shrinking attempt count. Cancel, failure and
 * timeout report to the callback and drop the task.
 */
package com.wellara.gaia.finance.view.manager

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.ArrayMap
import app.recharge.pay.AlipayPayAction
import app.recharge.pay.AlipayPaymentFunc
import app.recharge.pay.AlipayResultAction
import app.recharge.pay.OrderStatusCallback
import app.recharge.pay.PayCallback
import app.recharge.pay.PendingPayment
import app.recharge.pay.PollTimerAction
import app.common.result.RequestHelper
import app.log.Logger
import app.net.request.ApiRequest
import app.util3.AppEnv
import com.google.gson.Gson
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.PayResultEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import com.obronix.common.network.api.NvwaParamEntity
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PayManager {
    companion object {
        /**
         * 请求参数错误
         */
        const val CODE_DATA_INVALID = 1
        /**
         * 调起微信失败
         */
        const val CODE_WXAPI_NULL = 2
        /**
         * 未安装微信
         */
        const val CODE_WX_NOT_INSTALLED = 3
        /**
         * 请求超时
         */
        const val CODE_TIMEOUT = 6
        /**
         * 用户取消
         */
        const val CODE_CANCEL = -2
        const val CODE_UNKNOWN_ERROR = -1

        const val CODE_UNAVAILABLE = -3

        const val CODE_NOT_FOUND = -4

        const val CODE_INVALID = -5
        const val CODE_ERROR_SIX = -6

        const val CODE_SUCCESS = 0

        /**
         * Returns the single instance, which is built the first time InstanceHelper is accessed.
         */
        val instance: PayManager
            get() {
                return InstanceHelper.instance
            }

        private object InstanceHelper {
            val instance = PayManager()
        }

        const val CODE_FOUR = 4
        const val CODE_FIVE = 5
        const val CODE_SEVEN = 7
        const val LOG_TAG = "GsPay"
        /**
         * Wait before each order-status query.
         */
        const val POLL_DELAY_MS = 500L

        /**
         * Attempt count that polling starts from after WeChat reports success.
         */
        const val CODE_POLL_LIMIT = 10
    }

    /**
     * 保存订单任务
     */
    val payTaskMap: MutableMap<String, PendingPayment> = ArrayMap<String, PendingPayment>()

    /**
     * Reads WX_APP_ID from the application's manifest meta-data; getApplicationInfo throws
     * NameNotFoundException if the package is not found.
     */
    private fun getAppId(context: Context): String? {
        val packageManager = context.packageManager
        val info = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData.getString("WX_APP_ID")
    }

    /**
     * Returns null only when NameNotFoundException is caught; any other exception from the factory
     * or registration propagates to the caller.
     */
    private fun createWxApi(context: Context): IWXAPI? {
        var wxapi: IWXAPI? = null
        try {
            val appId = getAppId(context)
            wxapi = WXAPIFactory.createWXAPI(context, appId, true)
            wxapi.registerApp(appId)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return wxapi
    }

    /**
     * @param delay    毫秒
     * @param payRetry 尝试次数
     */
    fun checkPayResultDelay(orderId: String, payRetry: Int, delay: Long) {
        // The timer emits once after the delay. The manager, order id and unchanged count then go
        // to PollTimerAction.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(PollTimerAction<Any>(this, orderId, payRetry))
    }

    /**
     * 如果超出请求次数则返回超时错误
     *
     * @param payRetry
     */
    fun checkPayResult(orderId: String, payRetry: Int) {
        val param = CheckPayResultParam(orderId)
        val rnd = RspNvwaDefault(PayResultEntity::class.java)
        // Each query uses up one attempt. Starting from 10, the first query passes 9 on, and the
        // query made with count 1 passes 0, which retryQuery treats as a timeout.
        val realPollRetry = payRetry - 1
        val callback = payTaskMap[orderId]
        // Null when the order has no task; it is passed on unchanged.
        val callbackRef = callback?.callbackRef
        //每隔500ms请求一遍结果，请求10次
        RequestHelper.execute(param, rnd, 0)
                .subscribe(OrderStatusCallback<Any>(this, callbackRef, orderId, realPollRetry))
    }

    fun onPayResult(resp: PayResp) {
        // extData is the order id that doWxPay put into the request, so the response finds its own
        // task.
        val orderId = resp.extData
        val pendingPayment = payTaskMap[orderId]
        when (resp.errCode) {
            // On success the task is kept and the caller is only told the WeChat screen closed;
            // the final outcome comes from polling the server.
            BaseResp.ErrCode.ERR_OK -> if (pendingPayment != null) {
                val callback = pendingPayment.callbackRef.get()
                callback?.onPayClosed()
                checkPayResultDelay(orderId, CODE_POLL_LIMIT, POLL_DELAY_MS)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (pendingPayment != null && pendingPayment.callbackRef != null) {
                    val payListener = pendingPayment.callbackRef.get()
                    payListener?.onPayError(CODE_CANCEL, "取消支付")
                }
                // The task is removed even when no task or listener was found, so a later lookup
                // for this order finds nothing.
                removeTask(orderId)
            }
            else -> {
                pendingPayment?.callbackRef?.get()?.onPayError(CODE_UNKNOWN_ERROR, "支付失败")
                removeTask(orderId)
            }
        }
    }

    /**
     * 进行微信支付
     */
    fun doWxPay(model: WechatOrderModel, callback: PayCallback) {
        // Invalid data is rejected before any WeChat SDK object is created.
        if (!model.isAvailable()) {
            Logger.errorAlias(LOG_TAG, "数据异常，errorCode--->1 | 数据--->${Gson().toJson(model)}")
            callback.onPayError(CODE_DATA_INVALID, "数据异常")
            return
        }
        val context = AppEnv.getContext()
        val iwxapi = createWxApi(context)

        if (iwxapi == null) {
            errorLog(CODE_WXAPI_NULL, "")
            callback.onPayError(CODE_WXAPI_NULL, "")
            return
        }
        // Reports a missing WeChat app without sending a request.
        val wxAppInstalled = iwxapi.isWXAppInstalled
        if (!wxAppInstalled) {
            callback.onPayError(CODE_WX_NOT_INSTALLED, "您还没有安装微信")
            return
        }
        val req = PayReq()
        with(req) {
            appId = getAppId(AppEnv.getContext())
            partnerId = model.partnerid
            prepayId = model.prepayid
            // Fixed package value that WeChat's pay API expects.
            packageValue = "Sign=WXPay"
            nonceStr = model.noncestr
            timeStamp = model.timestamp.toString()
            sign = model.sign
            // Carries the order id through WeChat so onPayResult can match the response.
            extData = model.orderId
        }
        iwxapi.sendReq(req)
        callback.onPayStarted()
        // Registered after sendReq; a null orderId throws here, after the request is already sent.
        addTask(model.orderId ?: throw NullPointerException(), PendingPayment(model.orderId, callback))
    }

    fun doAlipay(activity: Activity, model: AlipayOrderModel, callback: PayCallback) {

        // The model is processed on the IO scheduler by AlipayPaymentFunc with the given activity.
        // The mapped result is delivered to AlipayResultAction on the main thread. AlipayPayAction
        // runs when the chain is subscribed.
        Observable.just(model)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(AlipayPayAction(this, model, callback))
                .map(AlipayPaymentFunc(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AlipayResultAction(this, model))
    }

    /**
     * A second task with the same key replaces the first.
     */
    fun addTask(taskKey: String, pendingPayment: PendingPayment) {
        payTaskMap.put(taskKey, pendingPayment)
        operationLog("add callback", taskKey)
    }

    fun removeTask(key: String) {
        payTaskMap.remove(key)
    }


    /**
     * A positive count schedules another query after POLL_DELAY_MS. Zero or less reports
     * CODE_TIMEOUT and forgets the order.
     */
    fun retryQuery(payRetry: Int, orderId: String) {
        if (payRetry > 0) {
            checkPayResultDelay(orderId, payRetry, POLL_DELAY_MS)
        } else {
            //超时
            val callback = payTaskMap[orderId]
            val listener = callback?.callbackRef?.get()
            listener?.onPayError(CODE_TIMEOUT, "请求超时，请稍后再试")
            removeTask(orderId)
        }
    }

    private fun errorLog(errorCode: Int, buzId: String) {
        Logger.errorAlias(LOG_TAG, "errorCode--->$errorCode | buzId--->$buzId")
    }

    private fun operationLog(operation: String, buzId: String) {
        Logger.infoWithTag(LOG_TAG, "operation--->$operation | buzId--->$buzId")
    }

    /**
     * Binds this parameter to the ROMAN_PAY_DETAIL_GET endpoint; buz_id holds the order id being
     * checked.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "ROMAN_PAY_DETAIL_GET")
    class CheckPayResultParam(val buz_id: String) : NvwaParamEntity()

}
