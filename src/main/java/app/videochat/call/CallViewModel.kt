/*
 * Turns call actions from the chat screen into repository requests and exposes their outcomes as
 * LiveData. Each request method stores its parameters in a private trigger, and
 * Transformations.switchMap passes the newest value to the matching mapper, which also receives
 * this view model, so the result LiveData follows the latest request and drops earlier ones.
 * Server-pushed call events are MutableLiveData fields taken from the repository when the view
 * model is built. Clearing the view model also clears the repository.
 */
package app.videochat.call

import android.util.Log
import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.videochat.chat.model.CallerCancelCallNotiEntity
import com.wellara.gaia.videochat.chat.model.OpenOrCloseCameraEntity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.chat.model.RqCancelCallOutParams
import com.wellara.gaia.videochat.chat.model.RqHangupCallParams
import com.wellara.gaia.videochat.chat.model.RqPreCallParams
import com.wellara.gaia.videochat.chat.model.RqRejectCallParams
import com.wellara.gaia.videochat.chat.model.RqUserCallStatus
import com.wellara.gaia.videochat.chat.model.RspAnswerCallEntity
import com.wellara.gaia.videochat.chat.model.RspCallUserEntity
import com.wellara.gaia.videochat.chat.model.RspHangupCallEntity
import com.wellara.gaia.videochat.chat.model.RspRejectCallEntity
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus
import com.wellara.gaia.videochat.chat.model.VideoAuditNotPassedEntity
import com.wellara.gaia.videochat.chat.model.VideoChatRechargeTipsEntity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class CallViewModel(val repository: VideoChatRepository) : ViewModel() {
    /**
     * Triggers are only written by the public methods below through setValue, so those methods
     * must be called on the main thread.
     */
    private val preCallTrigger = MutableLiveData<RqPreCallParams>()
    private val userCallStatusTrigger = MutableLiveData<RqUserCallStatus>()
    private val rejectCallTrigger = MutableLiveData<RqRejectCallParams>()
    private val answerCallTrigger = MutableLiveData<RqAnswerCallParams>()
    private val hangupCallTrigger = MutableLiveData<RqHangupCallParams>()
    private val heartBeatTrigger = MutableLiveData<String>()

    /**
     * switchMap observes its source only while this result has an active observer, so a trigger
     * set with nobody observing runs its mapper once someone starts observing.
     */
    val callUserResult: LiveData<ApiResult<RspCallUserEntity>> =
        Transformations.switchMap(preCallTrigger, PreCallMapper(this))

    val userCallStatusResult: LiveData<ApiResult<RspUserCallStatus>> =
        Transformations.switchMap(userCallStatusTrigger, UserCallStatusMapper(this))

    val rejectCallResult: LiveData<ApiResult<RspRejectCallEntity>> =
        Transformations.switchMap(rejectCallTrigger, RejectCallMapper(this))

    val answerCallResult: LiveData<ApiResult<RspAnswerCallEntity>> =
        Transformations.switchMap(answerCallTrigger, AnswerCallMapper(this))

    val hangupCallResult: LiveData<ApiResult<RspHangupCallEntity>> =
        Transformations.switchMap(hangupCallTrigger, HangupCallMapper(this))

    val heartBeatResult: LiveData<ApiResult<Any>> =
        Transformations.switchMap(heartBeatTrigger, PeerCallStatusMapper(this))

    /**
     * Taken from the repository once at construction, so observers of these fields see whatever
     * the repository posts to the objects its getters returned.
     */
    val receiveCall: MutableLiveData<ReceiveCallEntity> = repository.getReceiveCallLiveData()
    val callerCancelCall: MutableLiveData<CallerCancelCallNotiEntity> = repository.getCallerCancelLiveData()
    val callStarted: MutableLiveData<Any> = repository.getCallRejectedLiveData()
    val callReady: MutableLiveData<Any> = repository.getCallSignalLiveData()
    val callEnded: MutableLiveData<Any> = repository.getHangupTipLiveData()
    val callFailed: MutableLiveData<Any> = repository.getCallTipLiveData()
    val rechargeTips: MutableLiveData<VideoChatRechargeTipsEntity> = repository.getRechargeTipsLiveData()
    val callRinging: MutableLiveData<Any> = repository.getPairVideoLiveData()
    val cameraToggled: MutableLiveData<OpenOrCloseCameraEntity> = repository.getCameraStateLiveData()
    val auditNotPassed: MutableLiveData<VideoAuditNotPassedEntity> = repository.getAuditNotPassedLiveData()

    /**
     * setValue dispatches even an unchanged value, so sending the same callId again still makes
     * switchMap call the mapper again.
     */
    fun sendHeartBeat(callId: String) {
        heartBeatTrigger.setValue(callId)
    }

    /**
     * super.onCleared runs first, then the repository is cleared, so any repository-held LiveData
     * should not be relied on afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d("kqm", "ViewModel Cleared")
        repository.clear()
    }

    fun startCall(preCallParams: RqPreCallParams) {
        preCallTrigger.setValue(preCallParams)
    }

    fun queryCallStatus(rqUserCallStatus: RqUserCallStatus) {
        userCallStatusTrigger.setValue(rqUserCallStatus)
    }

    /**
     * Unlike the other requests this skips the triggers and has no result LiveData, so callers get
     * no success or error feedback from it.
     */
    fun cancelCallOut(rqCancelCallOutParams: RqCancelCallOutParams) {
        repository.cancelCallOut(rqCancelCallOutParams)
    }

    fun answerCall(answerCallParams: RqAnswerCallParams) {
        answerCallTrigger.setValue(answerCallParams)
    }

    fun rejectCall(rejectCallParams: RqRejectCallParams) {
        rejectCallTrigger.setValue(rejectCallParams)
    }

    fun hangupCall(hangupCallParams: RqHangupCallParams) {
        hangupCallTrigger.setValue(hangupCallParams)
    }

    /**
     * Passes all three values straight to repository.sendOpenOrCloseCamera and exposes no result.
     */
    fun reportCallHeartBeat(callId: String, rpcCallType: Int, uid: Long) {
        repository.sendOpenOrCloseCamera(callId, rpcCallType, uid)
    }
}
