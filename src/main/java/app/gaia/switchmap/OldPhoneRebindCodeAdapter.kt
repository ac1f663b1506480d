/*
 * Bridges the SDK's old-phone rebind-code callback into a Single. Success emits true, and an
 * NvwaError becomes a GSRuntimeException built from its message and the error itself.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.OldPhoneRebindCodeListener
import io.reactivex.SingleEmitter

internal class OldPhoneRebindCodeAdapter(private val emitter: SingleEmitter<Boolean>) : OldPhoneRebindCodeListener {
    override fun onError(nvwaError: NvwaError) {
        emitter.onError(GSRuntimeException(nvwaError.errorMessage, nvwaError))
    }

    override fun onSuccess() {
        emitter.onSuccess(true)
    }
}
