package com.wellara.gaia.videochat.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.user.AppUserSdk
import app.util3.AppEnv
import app.videochat.call.CallManager
import app.videochat.call.VideoChatRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.chat.model.CallerCancelCallNotiEntity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.chat.model.RqRejectCallParams
import kotlinx.coroutines.launch

/**
 * The incoming call on CallInActivity: answering it (which opens the video chat with the streams
 * the server gives) or refusing it, and the caller's cancel and the call's timeout as pushed.
 */
class VideoChatViewModel(
    private val repository: VideoChatRepository,
    private val call: ReceiveCallEntity?
) : ViewModel() {

    private val rejectResult = MutableLiveData<Result<Unit>>()
    private val answerResult = MutableLiveData<Result<Unit>>()

    val rejectCallResult: LiveData<Result<Unit>> = rejectResult
    val answerCallResult: LiveData<Result<Unit>> = answerResult
    val callerCancelCall: LiveData<CallerCancelCallNotiEntity> = repository.getCallerCancelLiveData()
    val callFailed: LiveData<Any> = repository.getCallTipLiveData()

    /** Refuses the call; byUser is false when the ringing timed out. */
    fun rejectCall(byUser: Boolean) {
        val call = call ?: return
        viewModelScope.launch {
            rejectResult.value = try {
                val response = repository.api.refuseCall(
                    RqRejectCallParams(AppUserSdk.getInstance().uid, call.peerInfo.uid, call.callInfo.callId, byUser)
                )
                if (response.isSuccess()) {
                    CallManager.beginCall(call.callInfo.callId ?: "")
                    Result.Success(Unit)
                } else {
                    Result.Failure(IllegalStateException(response.error_msg))
                }
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /** Answers the call and opens the video chat on the streams of the answer. */
    fun answerCall() {
        val call = call ?: return
        viewModelScope.launch {
            answerResult.value = try {
                val response = repository.api.startCall(
                    RqAnswerCallParams(AppUserSdk.getInstance().uid, call.peerInfo.uid, call.callInfo.callId, call.callInfo.scene, "")
                )
                val answer = response.data
                if (response.isSuccess() && answer != null) {
                    CallManager.beginCall(answer.callId)
                    ARouter.getInstance().build("/video_chat/video_chat")
                        .withSerializable("chat_params", VideoChatParams(answer.callId, answer.pushStreamId, answer.pullStreamId, call.peerInfo.uid))
                        .navigation(AppEnv.getContext())
                    Result.Success(Unit)
                } else {
                    Result.Failure(IllegalStateException(response.error_msg))
                }
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repository.clear()
    }
}
