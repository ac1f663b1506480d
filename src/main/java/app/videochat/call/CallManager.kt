/*
 * Receives long-connection pushes for the video chat module and turns them into UI actions:
 * incoming calls, caller cancellations, call-state checks and matching invitations.
 * ConnectionMessageListener, once registered, feeds handleMessage, which parses the JSON with Gson
 * and then either dispatches an incoming call or routes to a page. dispatchCallIn picks a Runnable
 * task from the top tracked activity and posts it, plus a notification task, to the main handler.
 * Two values are shared state. currentCallId suppresses a call already being handled until
 * ClearCallIdTask empties it. isRinging lets only one call notification show until the caller
 * cancels.
 */
package app.videochat.call

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.image2.MainHandler
import app.base.util.SpStorage
import app.ui.util.activity.MatchingStateChecker
import app.matching.MatchingMessageParser
import com.wellara.gaia.commoncomponent.service.SGJumpService as JumpService
import app.log.Logger
import app.user.AppUserSdk
import app.util3.AppEnv
import app.util5.GsonHolder
import videochat.call.api.CallApi
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.commoncomponent.routerparam.CallInfoEntity
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.repository.source.api.QueryUserCallRecord
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.CallInActivity
import com.wellara.gaia.videochat.chat.model.CallerCancelCallNotiEntity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.chat.model.RqAnswerCallParams
import com.wellara.gaia.videochat.match.GSMatchingActivity
import com.wellara.gaia.videochat.match.GetOrderActivity
import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * VideoChat模块内部的处理类：1.根据服务器推送刷新状态  2.通知接受到呼叫状态改变
 */
object CallManager {
    /**
     * Resolved lazily from Koin on first use; it is internal so AnswerResponseTask can open the
     * video chat.
     */
    internal val jumpService: JumpService by KoinJavaComponent.inject(JumpService::class.java)
    /**
     * Lazily resolved from Koin and used only to send the answer request for auto-answered calls.
     */
    private val videoChatApi: CallApi by KoinJavaComponent.inject(CallApi::class.java)

    /**
     * Set on the first registration, so repeat calls to registerConnectionListener do not add
     * ConnectionMessageListener again.
     */
    private var listenerRegistered = false

    fun registerConnectionListener() {
        if (!listenerRegistered) {
            LongConnectManager.getInstance().registerListener(ConnectionMessageListener)
            listenerRegistered = true
        }
    }

    /**
     * Marks a call as in progress, so pushes or check results with the same id are ignored, and
     * clears the id ten seconds later. Example: beginCall("a1") at 0 s makes a TP_CALL_PUSH for
     * "a1" at 5 s return early; from 10 s on, the same id dispatches again.
     */
    fun beginCall(id: String) {
        currentCallId = id
        MainHandler.handler.postDelayed(ClearCallIdTask, (10 * 1000).toLong())
    }

    /**
     * Acts on the message type, and any other tp is ignored. A null json passes a null string to
     * Gson, which yields a null entity, so that branch does nothing.
     */
    internal fun handleMessage(tp: String, json: JSONObject?) {
        if (TP_CALL_PUSH == tp) {
            val receiveCall = GsonHolder.getGson().fromJson<ReceiveCallEntity>(
                json?.toString(),
                ReceiveCallEntity::class.java
            )
            if (receiveCall != null) {
                Logger.errorWithTag("KK","接受到视频消息")
                dispatchCallIn(receiveCall, true)
            }
        } else if (TP_CALLER_CANCEL == tp) {
            val callerCancelCall = GsonHolder.getGson().fromJson<CallerCancelCallNotiEntity>(
                json?.toString(),
                CallerCancelCallNotiEntity::class.java
            )
            Logger.errorWithTag("KK","视频取消消息")
            if (callerCancelCall != null) {
                // Ringing is torn down in this order: the call notification is removed by its
                // shared id, isRinging is cleared so the next call can notify again, the ring
                // sound stops and open call-in pages close.
                val notificationManager =
                    AppEnv.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(NOTIFICATION_ID)

                isRinging = false
                Logger.error("RingingManager TP_CALLER_CANCEL_CALL stopPlay")
                SoundManager.stopCallIn()
                MatchingStateChecker.getInstance().finishCallInActivities()
            }
        } else if (TP_VIDEO_CHECK == tp) {
            val call = GsonHolder.getGson().fromJson(json?.toString(), QueryUserCallRecord::class.java)
            if (call != null) {
                handleCallRecord(call)
            }
        } else if (tp == MatchingMessageParser.CMD_VC || tp == MatchingMessageParser.CMD_ACK) {
            // A pairing invitation is acked, and the match it gives opens the get-order page, unless a call or matching page is in front.
            val top = MatchingStateChecker.getInstance().getTopActivity()
            // info stays null when there is no tracked top page or a call flow is active, so
            // nothing opens. top is non-null whenever info is non-null, and the !! below depends
            // on that.
            val info = if (top == null || MatchingStateChecker.getInstance().isInCallFlow()) null else MatchingMessageParser.parseMatchingInfo(tp, json)
            // Only a parsed invitation with showType 1 opens the get-order page; uid falls back to
            // 0 when absent.
            if (info != null && info.showType == 1) {
                MainHandler.handler.post { jumpService.jumpToGetOrder(top!!, info.avatar, info.nick, info.askNo, info.uid ?: 0L, info.isSimulation) }
            }
        }

    }

    /**
     * Routes one incoming call to a page-specific task chosen by the top tracked activity. A call
     * with a null or blank id, an id equal to currentCallId, or an active limited call flow is
     * dropped before any task or notification is posted.
     */
    fun dispatchCallIn(receiveCallEntity: ReceiveCallEntity, needShowNotification: Boolean) {
        if (!receiveCallEntity.callInfo.callId.isNullOrBlank()) {
            if (currentCallId == receiveCallEntity.callInfo.callId) {
                return
            }

            //如果处于匹配状态，不做处理
            if (MatchingStateChecker.getInstance().isInCallFlowLimited()) {
                return
            }

            // Example: with GetOrderActivity on top, the call-in screen opens over that page; with
            // GSMatchingActivity the call is answered at once; with any other page, or none,
            // CallInActivityTask opens the call-in screen from the app context.
            val activity = MatchingStateChecker.getInstance().getTopActivity()
            if (activity is GetOrderActivity) {
                val task = GetOrderCallInTask(activity, receiveCallEntity)
                MainHandler.handler.post(task)
            }else if (activity is GetOrderMaleActivity) {
                val task = GetOrderMaleCallInTask(activity, receiveCallEntity)
                MainHandler.handler.post(task)
            } else if (activity is GSMatchingActivity) {
                // Auto-answer: the request runs in GlobalScope rather than on the main handler.
                // Any exception is only logged by CallInExceptionHandler, and a null response or
                // null data posts nothing. The activity captured here reaches AnswerResponseTask
                // only after the request returns.
                GlobalScope.launch(CallInExceptionHandler(CoroutineExceptionHandler)) {
                    Logger.error("answerCallIn Request : ${Gson().toJson(receiveCallEntity)}")
                    val answerResponse = videoChatApi.startCall(
                        RqAnswerCallParams(
                            AppUserSdk.getInstance().uid,
                            receiveCallEntity.peerInfo.uid,
                            receiveCallEntity.callInfo.callId,
                            receiveCallEntity.callInfo.scene,
                            ""
                        )
                    )?.data

                    if (answerResponse != null) {
                        Logger.error("answerCallIn Response : ${Gson().toJson(answerResponse)}")
                        val task =
                            AnswerResponseTask(
                                answerResponse,
                                activity,
                                receiveCallEntity
                            )
                        MainHandler.handler.post(task)
                    }
                }
            } else {
                val task = CallInActivityTask(activity, receiveCallEntity)
                MainHandler.handler.post(task)
            }
            // The notification task is posted whichever page branch ran, including the auto-answer
            // one; both callers here pass true.
            if (needShowNotification) {
                val task = CallInNotifyTask(receiveCallEntity)
                MainHandler.handler.post(task)
            }

        }
    }

    /**
     * Acts on a call-state check result by its status; a status other than 1, 2 or 3 does nothing.
     */
    private fun handleCallRecord(callRecord: QueryUserCallRecord) {
        when (callRecord.status) {
            // Opens the call-out page through ARouter with the peer info and call id, unless the
            // id is blank or already current.
            1 -> {
                if (!callRecord.call_id.isNullOrBlank()) {
                    if (currentCallId == callRecord.call_id) {
                        return
                    }
                    ARouter.getInstance().build("/video_chat/call_out")
                        .withSerializable("call_params", callRecord.peer_info)
                        .withString("call_id", callRecord.call_id)
                        .navigation(AppEnv.context)

                }
            }
            // Rebuilds an incoming call from the record, turning null stream addresses into empty
            // strings, and sends it through dispatchCallIn, which itself drops a blank or current
            // id.
            2 -> {
                val info = CallInfoEntity()
                info.callId = callRecord.call_id
                info.pullStreamId = if (callRecord.pull_addr != null) callRecord.pull_addr else ""
                info.pushStreamId = if (callRecord.push_addr != null) callRecord.push_addr else ""
                dispatchCallIn(
                    ReceiveCallEntity(callRecord.peer_info, info),
                    true
                )
            }

            // Opens the video chat page directly with the push and pull addresses (null becomes
            // empty), the peer uid and the recorded calling start time, unless the id is blank or
            // already current.
            3 -> {
                if (!callRecord.call_id.isNullOrBlank()) {
                    if (currentCallId == callRecord.call_id) {
                        return
                    }
                    val push = if (callRecord.push_addr != null) callRecord.push_addr else ""
                    val pull = if (callRecord.pull_addr != null) callRecord.pull_addr else ""
                    ARouter.getInstance().build("/video_chat/video_chat")
                        .withSerializable("chat_params", VideoChatParams(callRecord.call_id, push, pull, callRecord.peer_uid)
                            .also {
                                it.callingStartTime = callRecord.calling_start_time
                            })
                        .navigation(AppEnv.context)
                }
            }
        }
    }

    /**
     * Channel id and name for the call notification; on API 26 and above the name is also used as
     * the notification group.
     */
    internal const val CHANNEL_ID = "IM"
    internal const val CHANNEL_NAME = "视频"

    /**
     * 正在响铃中
     */
    var isRinging = false

    /**
     * 当前在通话中的id
     */
    var currentCallId = ""

    /**
     * Shows at most one call notification at a time. It returns early when the stored
     * system-message switch is off (read as on when unset) or a notification is already ringing.
     * isRinging stays true until a caller-cancel push clears it.
     */
    internal fun showCallNotification(receiveCall: ReceiveCallEntity) {
        val spService = SpStorage.common
        val sysMessageValue = spService.get(SpStorage.KEYS.openSysMessageKey, true)
        if (!sysMessageValue) {
            // 系统通知开关关闭，忽略
            return
        }

        if (isRinging) {
            return
        }

        isRinging = true
        Logger.errorWithTag("KK","显示通知")
        val intent = Intent(AppEnv.context, CallInActivity::class.java)
        intent.putExtra("params", receiveCall)

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take this
        // intent's extras, so a tap opens CallInActivity for the latest call.
        val contentIntent =
            PendingIntent.getActivity(AppEnv.context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder: NotificationCompat.Builder =  NotificationCompat.Builder(AppEnv.context, CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_launcher)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    AppEnv.getResources(),
                    R.drawable.ic_launcher
                )
            )
            .setContentTitle(receiveCall.peerInfo.nick)
            .setContentText("申请通话中")
            .setLights(Color.GREEN, 1000, 1000)
            .setPriority(2)
            .setVisibility(0)
            .setContentIntent(contentIntent)
            .setCategory("call")
            .setColor(android.graphics.Color.WHITE)
            .setAutoCancel(true)
            .setOngoing(true)

        val manager = NotificationManagerCompat.from(AppEnv.context)
        // Notification channels exist only from API 26, and the channel is created before notify
        // so the notification can be posted on it.
        if (Build.VERSION.SDK_INT >= 26) {
            val importance =
                NotificationManager.IMPORTANCE_HIGH //IMPORTANCE_HIGH:可以弹出通知，IMPORTANCE_DEFAULT：不弹出通知
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            builder.setChannelId(CHANNEL_ID)
            builder.setGroup(CHANNEL_NAME)

            manager.createNotificationChannel(channel)
        }

        // Posted under NOTIFICATION_ID, the same id the caller-cancel branch cancels, so a new
        // call notification replaces the previous one.
        NotificationManagerCompat
            .from(AppEnv.context).notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * 200 为通信通话相关的唯一标识。
     */
    internal const val NOTIFICATION_ID = 200

    /**
     * Long-connection message types; of these, handleMessage branches only on TP_CALL_PUSH,
     * TP_CALLER_CANCEL and TP_VIDEO_CHECK.
     */
    const val TP_CALL_STATE = "roman.call.n.cst"//推送我到房间的：videochat
    const val TP_CALLER_CANCEL = "roman.call.n.cc"//通知被呼叫者呼叫已被取消
    const val TP_CALL_PUSH = "roman.call.n.cp"//通知接听方通话通知：videochat
    const val TP_CALL_SPEAKING = "roman.call.n.csp"
    const val TP_VIDEO_PAIR_NOTIFY = "roman.pair.c.vnp" //视频配对成功推送通知
    const val TP_CALL_REPLY = "roman.call.n.cr" //被叫方回应通话邀请
    const val TP_HANG_UP = "roman.call.n.ht" //视频结束
    const val TP_CALL_TIMEOUT = "roman.call.n.ct" //视频超时
    const val TP_VIDEO_ENABLE = "roman.pair.c.ve" //取消模糊
    const val TP_CALL_ANSWER = "roman.call.n.ca" //应答
    const val TP_GET_TOKEN = "roman.pair.c.gt"
    const val TP_VIDEO_CHECK = "roman.check.n.vp" //检查视频通话状态
}
