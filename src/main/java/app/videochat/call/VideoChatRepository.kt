/*
 * Wraps CallApi requests and the server's long-connection pushes behind LiveData for a video call.
 * Each request method makes a fresh MutableLiveData and marks it loading. It then runs the request
 * in a main-thread coroutine scope and sets either success or an error coded from dm_error and
 * error_msg. Two loops run until clear(): a heartbeat that reschedules itself and an Rx interval
 * that polls call status. Pushed messages reach dispatchNotification, which fans them out into
 * long-lived LiveData fields, and clear() must be called to stop both loops and unregister the
 * listener.
 */
package app.videochat.call

import android.util.Log
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import app.util2.createScope
import app.util5.GsonHolder
import videochat.call.api.CallApi
import app.videochat.state.VideoChatState
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.chat.model.CallerCancelCallNotiEntity
import com.wellara.gaia.videochat.chat.model.OpenOrCloseCameraEntity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.chat.model.RqCancelCallOutParams
import com.wellara.gaia.videochat.chat.model.RqHangupCallParams
import com.wellara.gaia.videochat.chat.model.RqHeatBeatParams
import com.wellara.gaia.videochat.chat.model.RqOpenOrCloseCameraParams
import com.wellara.gaia.videochat.chat.model.RqPreCallParams
import com.wellara.gaia.videochat.chat.model.RqRejectCallParams
import com.wellara.gaia.videochat.chat.model.RspAnswerCallEntity
import com.wellara.gaia.videochat.chat.model.RspCallUserEntity
import com.wellara.gaia.videochat.chat.model.RspCancelCallOutEntity
import com.wellara.gaia.videochat.chat.model.RspHangupCallEntity
import com.wellara.gaia.videochat.chat.model.RspRejectCallEntity
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus
import com.wellara.gaia.videochat.chat.model.VideoAuditNotPassedEntity
import com.wellara.gaia.videochat.chat.model.VideoChatRechargeTipsEntity
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class VideoChatRepository(internal val api: CallApi) {

    /**
     * All coroutines here are launched on this scope, so their setValue calls run on the main
     * thread as LiveData requires, and cancelling it in clear() stops the heartbeat chain.
     */
    private val scope = createScope(Dispatchers.Main.immediate)
    /**
     * Holds the status-polling subscriptions so clear() can stop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Push-fed fields are created once and reused, so a new observer still receives the latest
     * value pushed before it subscribed.
     */
    private val receiveCallLiveData: MutableLiveData<ReceiveCallEntity> = MutableLiveData()
    private val callerCancelLiveData: MutableLiveData<CallerCancelCallNotiEntity> =
        MutableLiveData()
    private val callRejectedLiveData: MutableLiveData<Any> = MutableLiveData()

    //代表对方进入通话
    private val callSignalLiveData: MutableLiveData<Any> = MutableLiveData()
    private val hangupTipLiveData: MutableLiveData<Any> = MutableLiveData()
    private val callTipLiveData: MutableLiveData<Any> = MutableLiveData()
    private val rechargeTipsLiveData: MutableLiveData<VideoChatRechargeTipsEntity> =
        MutableLiveData()
    private val pairVideoLiveData: MutableLiveData<Any> = MutableLiveData()
    private val cameraStateLiveData: MutableLiveData<OpenOrCloseCameraEntity> = MutableLiveData()
    private val auditNotPassedLiveData: MutableLiveData<VideoAuditNotPassedEntity> =
        MutableLiveData()

    /**
     * The listener is given this repository; it is registered in init and unregistered in clear(),
     * and the two must stay paired.
     */
    private val connectListener = LongConnectMessageListener(this)

    init {
        LongConnectManager.getInstance().registerListener(connectListener)
    }

    /**
     * The getters return the mutable objects themselves, so callers can also set or reset these
     * values.
     */
    fun getCameraStateLiveData(): MutableLiveData<OpenOrCloseCameraEntity> {
        return cameraStateLiveData
    }

    fun getPairVideoLiveData(): MutableLiveData<Any> {
        return pairVideoLiveData
    }

    fun getCallSignalLiveData(): MutableLiveData<Any> {
        return callSignalLiveData
    }

    fun getReceiveCallLiveData(): MutableLiveData<ReceiveCallEntity> {
        return receiveCallLiveData
    }

    fun getHangupTipLiveData(): MutableLiveData<Any> {
        return hangupTipLiveData
    }

    fun getCallRejectedLiveData(): MutableLiveData<Any> {
        return callRejectedLiveData
    }

    fun getRechargeTipsLiveData(): MutableLiveData<VideoChatRechargeTipsEntity> {
        return rechargeTipsLiveData
    }

    fun getAuditNotPassedLiveData(): MutableLiveData<VideoAuditNotPassedEntity> {
        return auditNotPassedLiveData
    }

    fun getCallTipLiveData(): MutableLiveData<Any> {
        return callTipLiveData
    }

    fun getCallerCancelLiveData(): MutableLiveData<CallerCancelCallNotiEntity> {
        return callerCancelLiveData
    }

    /**
     * Loading is set before the first beat; the same liveData then receives every beat result,
     * each replacing the last.
     */
    fun startHeartBeat(callId: String): LiveData<ApiResult<Any>> {
        val liveData = MutableLiveData<ApiResult<Any>>()
        liveData.setValue(ApiResult.loading(null))
        callHeartBeat(callId, liveData)
        return liveData
    }

    /**
     * A successful response without data is reported as an error with an empty message, whereas
     * reject, cancel and hangup substitute a default entity.
     */
    fun startCall(preCallParams: RqPreCallParams): LiveData<ApiResult<RspCallUserEntity>> {
        val liveData = MutableLiveData<ApiResult<RspCallUserEntity>>()
        // Loading is posted rather than set, so it reaches observers through the main looper
        // instead of at once.
        liveData.postValue(ApiResult.loading(null))
        scope.launch(RejectCallErrorHandler(CoroutineExceptionHandler, liveData)) {
            val response = api.prepareCall(preCallParams)
            if (response.isSuccess()) {
                response.data?.let {
                    liveData.setValue(ApiResult.success(it))
                } ?: liveData.setValue(ApiResult.error("", null))
            } else {
                liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
            }
        }
        return liveData
    }

    /**
     * Loading is set inside the coroutine; when called on the main thread, Main.immediate runs it
     * before launch returns. The try/catch turns a thrown exception into an error result carrying
     * its message.
     */
    fun answerCallIn(answerCallParams: RqAnswerCallParams): LiveData<ApiResult<RspAnswerCallEntity>> {
        val liveData = MutableLiveData<ApiResult<RspAnswerCallEntity>>()
        scope.launch(AnswerCallErrorHandler(CoroutineExceptionHandler, liveData)) {
            try {
                liveData.setValue(ApiResult.loading(null))
                val response = api.startCall(answerCallParams)
                if (response.isSuccess()) {
                    response.data?.let {
                        liveData.setValue(ApiResult.success(it))
                    } ?: liveData.setValue(ApiResult.error("", null))
                } else {
                    liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
                }
            } catch (e: Exception) {
                liveData.setValue(ApiResult.error(e.message, null))
            }

        }
        return liveData
    }

    /**
     * A success without data still counts as success, with a default RspRejectCallEntity.
     */
    fun rejectCallIn(rejectCallParams: RqRejectCallParams): LiveData<ApiResult<RspRejectCallEntity>> {
        val liveData = MutableLiveData<ApiResult<RspRejectCallEntity>>()
        scope.launch(CallStatusErrorHandler(CoroutineExceptionHandler, liveData)) {
            try {
                liveData.setValue(ApiResult.loading(null))
                val response = api.refuseCall(rejectCallParams)
                if (response.isSuccess()) {
                    val data = response.data ?: RspRejectCallEntity()
                    liveData.setValue(ApiResult.success(data))
                } else {
                    liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
                }
            } catch (e: Exception) {
                liveData.setValue(ApiResult.error(e.message, null))
            }
        }
        return liveData
    }

    fun cancelCallOut(cancelCallOutParams: RqCancelCallOutParams): LiveData<ApiResult<RspCancelCallOutEntity>> {
        val liveData = MutableLiveData<ApiResult<RspCancelCallOutEntity>>()
        liveData.setValue(ApiResult.loading(null))
        scope.launch(Dispatchers.Main.immediate + CancelCallOutErrorHandler(CoroutineExceptionHandler, liveData)) {
            val response = api.cancelCall(cancelCallOutParams)
            if (response.isSuccess()) {
                val data = response.data ?: RspCancelCallOutEntity()
                liveData.setValue(ApiResult.success(data))
            } else {
                liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
            }
        }
        return liveData
    }

    /**
     * Empty success data becomes a default RspHangupCallEntity, so success always carries a
     * non-null entity.
     */
    fun hangupCall(hangupCallParams: RqHangupCallParams): LiveData<ApiResult<RspHangupCallEntity>> {
        val liveData = MutableLiveData<ApiResult<RspHangupCallEntity>>()
        liveData.setValue(ApiResult.loading(null))
        scope.launch(CallUserErrorHandler(CoroutineExceptionHandler, liveData)) {
            val response = api.stopCall(hangupCallParams)
            if (response.isSuccess()) {
                val data = response.data ?: RspHangupCallEntity()
                liveData.setValue(ApiResult.success(data))
            } else {
                liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
            }

        }
        return liveData
    }

    /**
     * The first request fires after delay ms, then one every 2000 ms; delay 0 gives requests at 0,
     * 2000 and 4000 ms. Because flatMap does not wait, a request slower than 2 s overlaps the
     * next, and their results can arrive out of order. Results reach liveData on the main thread.
     * An error ends this Rx chain, and the error consumer receives this repository, callId and
     * liveData.
     */
    internal fun pollUserCallStatus(
        callId: String,
        liveData: MutableLiveData<ApiResult<RspUserCallStatus>>,
        delay: Long = 0
    ) {
        val disposable = Observable.interval(delay, 2000L, TimeUnit.MILLISECONDS)
            //准备轮询
            .subscribeOn(Schedulers.io())
            .flatMap(UserCallStatusFunction(this, callId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallStatusResultConsumer(liveData), RetryOnErrorConsumer(this, callId, liveData))
        // Adding the subscription here lets clear() stop it; once the container is disposed,
        // anything added later is disposed immediately.
        disposables.add(disposable)
    }

    /**
     * Sends one heartbeat after delay ms, publishes the result and then schedules the next beat
     * 2000 ms later whatever the outcome. The gap counts from when the response arrives, so a 300
     * ms response gives beats about 2.3 s apart. Each beat is a new coroutine in scope, so
     * cancelling scope ends the chain at its next delay. If sendHeartbeat throws, rescheduling is
     * not reached and the handler receives this repository and callId.
     */
    internal fun callHeartBeat(
        callId: String,
        liveData: MutableLiveData<ApiResult<Any>>,
        delay: Long = 0
    ) {
        scope.launch(
            CallHeartBeatErrorHandler(
                CoroutineExceptionHandler, this, callId, liveData
            )
        ) {
            delay(delay)
            val response = api.sendHeartbeat(RqHeatBeatParams(callId))
            if (response.isSuccess()) {
                response.data?.let {
                    liveData.setValue(ApiResult.success(it))
                } ?: liveData.setValue(ApiResult.error("", null))
            } else {
                liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
            }
            // 无论结果如何，2 秒后继续下一次心跳
            callHeartBeat(callId, liveData, 2000L)
        }
    }

    /**
     * Every call starts its own poll with no initial delay, and each keeps running until clear()
     * or an error.
     */
    fun getCallInfo(callId: String): LiveData<ApiResult<RspUserCallStatus>> {
        val liveData = MutableLiveData<ApiResult<RspUserCallStatus>>()
        liveData.setValue(ApiResult.loading(null))
        pollUserCallStatus(callId, liveData)
        return liveData
    }

    /**
     * The state and time are sent unchanged, and a success without data yields an empty string.
     */
    fun sendOpenOrCloseCamera(
        callId: String,
        state: Int,
        time: Long
    ): LiveData<ApiResult<String>> {
        val rqOpenOrCloseCameraParams = RqOpenOrCloseCameraParams(callId, state, time)
        val liveData = MutableLiveData<ApiResult<String>>()
        liveData.setValue(ApiResult.loading(null))
        scope.launch(ReceiveCallErrorHandler(CoroutineExceptionHandler, liveData)) {
            val response = api.toggleCamera(rqOpenOrCloseCameraParams)
            if (response.isSuccess()) {
                val data = response.data ?: ""
                liveData.setValue(ApiResult.success(data))
            } else {
                liveData.setValue(ApiResult.errorWithCode(response.dm_error, response.error_msg, null))
            }
        }
        return liveData
    }

    /**
     * Cancels scope, unregisters the push listener and disposes all polling. Afterwards the
     * repository cannot restart work, because new subscriptions are disposed at once.
     */
    fun clear() {
        Log.d("", "repository cleared")
        scope.cancel()
        LongConnectManager.getInstance().unRegisterListener(connectListener)
        disposables.dispose()
    }

    /**
     * Unknown types fall through and are ignored. Values are posted rather than set, so this may
     * be called off the main thread. If one field is posted twice before the main thread runs,
     * only the last value is delivered.
     */
    internal fun dispatchNotification(type: String, msgData: JSONObject?) {
        when (type) {
            //后台检测视频通话不通过
            "roman.pair.c.vnp" -> {
                // If msgData is null, toString() yields "null", which Gson parses to null, so
                // nothing is posted. The msgData?.toString() branches pass null to Gson and also
                // post nothing.
                val notPassedEntity =
                    GsonHolder.getGson().fromJson(msgData.toString(), VideoAuditNotPassedEntity::class.java)
                notPassedEntity?.let {
                    auditNotPassedLiveData.postValue(it)
                }
            }
            //提示余额弹窗
            "roman.pair.c.gt" -> {
                val rechargeTipsEntity =
                    GsonHolder.getGson().fromJson(msgData?.toString(), VideoChatRechargeTipsEntity::class.java)
                rechargeTipsEntity?.let {
                    rechargeTipsLiveData.postValue(it)
                }
            }
            //摄像头状态更新
            "roman.call.n.ca" -> {
                val openCameraEntity =
                    GsonHolder.getGson().fromJson(msgData.toString(), OpenOrCloseCameraEntity::class.java)
                openCameraEntity?.let {
                    cameraStateLiveData.postValue(it)
                }
            }
            //配对视频事件提醒
            "roman.pair.c.ve" -> {
                // Signal-only events post 1 as a marker and never read the payload.
                pairVideoLiveData.postValue(1)
            }
            //被叫收到通话邀请
            "roman.call.n.cst" -> {
                val receiveCallEntity =
                    GsonHolder.getGson().fromJson(msgData.toString(), ReceiveCallEntity::class.java)
                receiveCallEntity?.let {
                    receiveCallLiveData.postValue(it)
                }
            }
            //主叫取消通话邀请
            "roman.call.n.cc" -> {
                val callerCancelCallNotiEntity =
                    GsonHolder.getGson().fromJson(msgData?.toString(), CallerCancelCallNotiEntity::class.java)
                callerCancelCallNotiEntity?.let {
                    callerCancelLiveData.postValue(it)
                }
            }
            //通话被拒接
            "roman.call.n.cr" -> {
                callRejectedLiveData.postValue(1)
            }
            //通话提示，重置通话参数
            "roman.call.n.ct" -> {
                // The shared call params are reset synchronously before the deferred post, so an
                // observer reacting to the tip already sees the empty params.
                VideoChatState.instance.params = VideoChatParams("", "", "")
                callTipLiveData.postValue(1)
            }
            //挂断方提示
            "roman.call.n.ht" -> {
                hangupTipLiveData.postValue(1)
            }
            //对方进入通话
            "roman.call.n.csp" -> {
                callSignalLiveData.postValue(1)
            }
        }
    }
}
