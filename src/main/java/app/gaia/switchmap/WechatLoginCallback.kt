/*
 * Turns WechatLoginClientListener callbacks into the Boolean Single built by
 * WechatLoginSubscriber. Success emits true. An NvwaError is wrapped, with its message, in
 * GSRuntimeException.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.WechatLoginClientListener
import io.reactivex.SingleEmitter

class WechatLoginCallback(private val emitter: SingleEmitter<Boolean>) : WechatLoginClientListener {

    override fun onError(nvwaError: NvwaError) {
        emitter.onError(
                GSRuntimeException(
                        errorMsg = nvwaError.errorMessage,
                        error = nvwaError
                )
        )
    }

    override fun onSuccess() {
        emitter.onSuccess(true)
    }

}
