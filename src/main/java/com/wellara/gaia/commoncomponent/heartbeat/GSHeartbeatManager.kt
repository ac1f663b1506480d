/*
 * Sends a heartbeat over the long-lived connection every 10 seconds while a user is logged in.
 * init subscribes this object to the user LiveData for as long as the app runs. Each user change
 * first logs into the IM service. A null user then stops the repeating handler, and a non-null
 * user starts it. When the owner passed to init is destroyed, the observer is removed and the loop
 * stops, so init must be called before any heartbeat runs.
 */
package com.wellara.gaia.commoncomponent.heartbeat

import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.obronix.common.baselibcomponent.utils.GsonManager
import com.obronix.common.network.api.BaseModel
import com.obronix.common.network.api.NvwaParamEntity
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import com.obronix.common.newconnection.api.NewConnectionService
import com.obronix.common.newconnection.api.entity.ConnMessageEntity
import org.json.JSONObject
import app.im.ImServiceLocator
import app.atom.params.AtomParams
import app.log.Logger
import app.net.request.ApiRequest
import app.heartbeat2.HeartbeatCallback
import app.heartbeat2.HeartbeatSubscriber
import app.user.AppUserSdk as GSUserSdk
import app.common.result.RequestHelper
import app.service.ServiceLocator

/**
 * 心跳
 *
 */

object GSHeartbeatManager : Observer<GSUserInfo> {
    // 上报时间间隔10s
    private const val HEARTBEAT_INTERVAL = 10 * 1000L  // 单位毫秒,发送心跳的间隔
    /**
     * The same what code is used to post and to remove the message, so stop() cancels exactly the
     * pending heartbeat tick.
     */
    private const val HEARTBEAT_MSG = 0              // 发送心跳的Msg what

    private val heartbeatParam: GSHeartbeatParam = GSHeartbeatParam(Build.MODEL)
    private val heartbeatRsp: RspNvwaDefault<BaseModel> = RspNvwaDefault(BaseModel::class.java)

    /**
     * Handler() with no looper argument binds to the looper of the thread that first initializes
     * this object; the message passed to the action is ignored.
     */
    private val heartbeatHandler: IntervalHandler = IntervalHandler(HEARTBEAT_INTERVAL) { sendLongCnnHeartBeat() }

    private class IntervalHandler(var interval: Long, var action: (Message?) -> Unit) : Handler() {
        var running = false

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            action(msg)
            // Each tick sends first and then re-posts itself. Ticks are therefore about 10 s apart
            // plus the send time, and they continue until stop() removes the queued message.
            sendEmptyMessageDelayed(HEARTBEAT_MSG, interval)
        }

        fun start() {
            // This guard stops repeated logins from starting a second message chain, which would
            // double the send rate.
            if (running) return
            sendEmptyMessage(HEARTBEAT_MSG)
            running = true
        }

        fun stop() {
            removeMessages(HEARTBEAT_MSG)
            running = false
        }
    }

    private fun start() {
        Logger.info("GSHeartbeatManager", "start send heartbeat")
        heartbeatHandler.start()
    }

    private fun stop() {
        Logger.info("GSHeartbeatManager", "stop send heartbeat")
        heartbeatHandler.stop()
    }

    @Deprecated("替换成长链接心跳",ReplaceWith("sendLongCnnHeartBeat"))
    private fun sendHeartBeat() {
        val now = System.currentTimeMillis()
        RequestHelper.executeRawNvwa<BaseModel>(heartbeatParam, heartbeatRsp, null, 0)
            .subscribe(HeartbeatSubscriber())
        Logger.info("GSHeartbeatManager", "send heartbeat time:${System.currentTimeMillis() - now}")
    }

    private fun sendLongCnnHeartBeat() {
        Log.i("GSHeartbeatManager", "execute send heart beat")
        // The broadcast entity is serialized and then re-parsed as a JSONObject, so the device
        // model (under bd), gid and atom params can be added to it before sending.
        val json = GsonManager.getInstance().toJson(
            ConnMessageEntity(
                ConnMessageEntity.Broadcast("nvwa.uc.n.hb"),
                "", null
            )
        )
        val jsonData = JSONObject(json)
        val bd = JSONObject()
        bd.put("unit_type", Build.MODEL);
        jsonData.put("bd", bd);
        jsonData.put("gid", "YOUR_GID")
        jsonData.put(
            "atom",
            JSONObject(AtomParams.getInstance().getParamsAsMap())
        );
        // The connection service is looked up again on every tick, and HeartbeatCallback receives
        // the result of the send.
        ServiceLocator.getInstance().getService(NewConnectionService::class.java).send(jsonData,
            HeartbeatCallback()
        )
    }

    @ApiRequest.Endpoint(builder = NvwaURLBuilder::class, urlKey = "USERCENATER_ONLINE_HEART")
    class GSHeartbeatParam(var unit_type: String) : NvwaParamEntity() {}

    fun init(owner: LifecycleOwner) {
        // If the LiveData already holds a user, onChanged runs right away, so the heartbeat can
        // start during init.
        GSUserSdk.getInstance().userLiveData.observeForever(this)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // observeForever is not tied to the owner, so it has to be removed here by hand.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    GSUserSdk.getInstance().userLiveData.removeObserver(this@GSHeartbeatManager)
                    this@GSHeartbeatManager.stop()
                }
            }
        })
    }

    /**
     * 监听用户登陆、登出事件
     */
    override fun onChanged(info: GSUserInfo?) {
        // A logout passes uid 0 and a null profile. A non-null profile must be a GSProfile, or the
        // cast throws.
        ImServiceLocator.getImService().login(info?.uid ?: 0L, info?.profile as GSProfile?)
        if (info == null) {
            stop()
        } else {
            start()
        }
    }
}
