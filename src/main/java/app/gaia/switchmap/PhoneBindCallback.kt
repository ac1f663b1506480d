/*
 * Turns PhoneBindListener callbacks into the outcome of the Single built by PhoneBindSubscriber.
 * An SDK error becomes a GSRuntimeException carrying the NvwaError and its message. Success always
 * emits BindPhone(1, "") with no seqId.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.source.api.BindPhone
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneBindListener
import io.reactivex.SingleEmitter

class PhoneBindCallback(private val emitter: SingleEmitter<BindPhone>) : PhoneBindListener {

    override fun onError(nvwaError: NvwaError) {
        emitter.onError(
                GSRuntimeException(
                        errorMsg = nvwaError.errorMessage,
                        error = nvwaError
                )
        )
    }

    override fun onSuccess() {
        emitter.onSuccess(BindPhone(1, ""))
    }

}
