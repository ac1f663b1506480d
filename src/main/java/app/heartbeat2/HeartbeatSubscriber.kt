/*
 * Rx subscriber for a heartbeat request that only logs the result; a response counts as success
 * when its error code is 0.
 */
package app.heartbeat2

import app.log.Logger
import com.obronix.common.network.api.BaseModel
import com.obronix.common.network.api.RspNvwaDefault
import rx.Subscriber

/**
 * 心跳包订阅器
 */
class HeartbeatSubscriber : Subscriber<RspNvwaDefault<BaseModel>>() {

    override fun onNext(rnd: RspNvwaDefault<BaseModel>?) {
        // A null response makes this comparison false, so it is logged as an error with a null
        // message.
        if (rnd?.errorCode == 0) {
            Logger.infoWithTag("GSHeartbeatManager", "send heartbeat success")
        } else {
            Logger.infoWithTag("GSHeartbeatManager", "send heartbeat error:${rnd?.errorMessage}")
        }
    }

    override fun onError(e: Throwable?) {
        Logger.infoWithTag("GSHeartbeatManager", "send heartbeat error:${e?.message}")
    }

    override fun onCompleted() {}
}
