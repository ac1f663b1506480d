/*
 * Turns SaveUserModelListener callbacks into the Boolean Single built by SaveUserModelSubscriber.
 * Success emits true, so the Single never yields false. An NvwaError is wrapped, with its message,
 * in GSRuntimeException.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.SaveUserModelListener
import io.reactivex.SingleEmitter

class SaveUserModelCallback(private val emitter: SingleEmitter<Boolean>) : SaveUserModelListener {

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
