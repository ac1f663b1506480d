/*
 * Bridges the SDK's phone-login-code callback into a Single. Success emits true, and an NvwaError
 * becomes a GSRuntimeException built from its message and the error itself.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import io.reactivex.SingleEmitter

internal class PhoneLoginCodeAdapter(private val emitter: SingleEmitter<Boolean>) : PhoneLoginCodeListener {
    override fun onError(nvwaError: NvwaError) {
        emitter.onError(GSRuntimeException(nvwaError.errorMessage, nvwaError))
    }

    override fun onSuccess() {
        emitter.onSuccess(true)
    }
}
