/*
 * Turns NewPhoneRebindListener callbacks into the outcome of the Single built by
 * NewPhoneRebindSubscriber. An SDK error becomes a GSRuntimeException that carries the NvwaError
 * and its message. Success always emits BindPhone(1, "") with no seqId.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.source.api.BindPhone
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.NewPhoneRebindListener
import io.reactivex.SingleEmitter

class NewPhoneRebindCallback(private val emitter: SingleEmitter<BindPhone>) : NewPhoneRebindListener {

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
