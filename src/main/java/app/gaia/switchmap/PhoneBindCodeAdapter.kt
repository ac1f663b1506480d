/*
 * Bridges the SDK's phone-bind-code callback into a Single. Success emits true, and an NvwaError
 * becomes a GSRuntimeException built from its message and the error itself.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneBindCodeListener
import io.reactivex.SingleEmitter

internal class PhoneBindCodeAdapter(private val emitter: SingleEmitter<Boolean>) : PhoneBindCodeListener {
    override fun onError(nvwaError: NvwaError) {
        emitter.onError(GSRuntimeException(nvwaError.errorMessage, nvwaError))
    }

    override fun onSuccess() {
        emitter.onSuccess(true)
    }
}
