/*
 * Bridges the SDK's phone-login callback into a Single of GSUserInfo. onNewData emits the received
 * user info as the success value, and an NvwaError becomes a GSRuntimeException built from its
 * message and the error itself.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneLoginListener
import io.reactivex.SingleEmitter

internal class PhoneLoginAdapter(private val emitter: SingleEmitter<GSUserInfo>) : PhoneLoginListener<GSUserInfo> {
    override fun onNewData(gsUserInfo: GSUserInfo) {
        emitter.onSuccess(gsUserInfo)
    }

    override fun onError(nvwaError: NvwaError) {
        emitter.onError(GSRuntimeException(nvwaError.errorMessage, nvwaError))
    }
}
