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
import androidx.lifecycle.MutableLiveData as H
import androidx.lifecycle.Transformations as ca
import androidx.lifecycle.ViewModel as da

/**
 * Each request type has its own trigger; the matching result LiveData runs its mapper on every
 * value posted to that trigger.
 */
class CallViewModel(val repository: VideoChatRepository) : da() {
    private val preCallTrigger = H<RqPreCallParams>()
    private val userCallStatusTrigger = H<RqUserCallStatus>()
    private val rejectCallTrigger = H<RqRejectCallParams>()
    private val answerCallTrigger = H<RqAnswerCallParams>()
    private val hangupCallTrigger = H<RqHangupCallParams>()
    private val heartBeatTrigger = H<String>()

    /**
     * Result streams only emit while observed, so the activity must observe a result before
     * calling the method that posts to its trigger.
     */
    val callUserResult: LiveData<ApiResult<RspCallUserEntity>> =
        ca.switchMap(preCallTrigger, PreCallMapper(this))

    val userCallStatusResult: LiveData<ApiResult<RspUserCallStatus>> =
        ca.switchMap(userCallStatusTrigger, UserCallStatusMapper(this))

    val rejectCallResult: LiveData<ApiResult<RspRejectCallEntity>> =
        ca.switchMap(rejectCallTrigger, RejectCallMapper(this))

    val answerCallResult: LiveData<ApiResult<RspAnswerCallEntity>> =
        ca.switchMap(answerCallTrigger, AnswerCallMapper(this))

    val hangupCallResult: LiveData<ApiResult<RspHangupCallEntity>> =
        ca.switchMap(hangupCallTrigger, HangupCallMapper(this))

    val heartBeatResult: LiveData<ApiResult<Any>> =
        ca.switchMap(heartBeatTrigger, PeerCallStatusMapper(this))

    /**
     * Server-pushed events come from the repository's holders and are exposed as they are, with no
     * trigger or mapping.
     */
    val receiveCall: H<ReceiveCallEntity> = repository.getReceiveCallLiveData()
    val callerCancelCall: H<CallerCancelCallNotiEntity> = repository.getCallerCancelLiveData()
    val callStarted: H<Any> = repository.getCallRejectedLiveData()
    val callReady: H<Any> = repository.getCallSignalLiveData()
    val callEnded: H<Any> = repository.getHangupTipLiveData()
    val callFailed: H<Any> = repository.getCallTipLiveData()
    val rechargeTips: H<VideoChatRechargeTipsEntity> = repository.getRechargeTipsLiveData()
    val callRinging: H<Any> = repository.getPairVideoLiveData()
    val cameraToggled: H<OpenOrCloseCameraEntity> = repository.getCameraStateLiveData()
    val auditNotPassed: H<VideoAuditNotPassedEntity> = repository.getAuditNotPassedLiveData()

    /**
     * Posting the call id runs PeerCallStatusMapper; the outcome arrives on heartBeatResult.
     */
    fun sendHeartBeat(callId: String) {
        heartBeatTrigger.setValue(callId)
    }

    /**
     * Releases the repository's resources when this ViewModel is cleared, so the repository must
     * not be used after that.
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
     * Goes straight to the repository with no trigger, so no result LiveData reports the outcome
     * of cancelling.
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
     * Passes the call id, rpc call type and uid to sendOpenOrCloseCamera on the repository;
     * nothing else is done here.
     */
    fun reportCallHeartBeat(callId: String, rpcCallType: Int, uid: Long) {
        repository.sendOpenOrCloseCamera(callId, rpcCallType, uid)
    }
}
