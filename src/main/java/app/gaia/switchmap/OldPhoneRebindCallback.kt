/*
 * Turns OldPhoneRebindListener callbacks into the outcome of the Single built by
 * OldPhoneRebindSubscriber. The response model decides between success and failure. SDK errors are
 * wrapped in GSRuntimeException.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.source.api.BindPhone
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.OldPhoneRebindListener
import com.obronix.common.user.api.login.OldPhoneRebindRespondModel
import io.reactivex.SingleEmitter

class OldPhoneRebindCallback(private val emitter: SingleEmitter<BindPhone>) : OldPhoneRebindListener {

    override fun onNewData(model: OldPhoneRebindRespondModel) {
        // Succeeds only when data is non-null and isSuccess is true, and then emits the data's
        // seqId. Null data and a false isSuccess both fall to the elvis branch, which fails with
        // code -1 and a fixed message. The let returns Unit, so a success never also reaches that
        // branch.
        model.data
                ?.takeIf { model.isSuccess }
                ?.let { emitter.onSuccess(BindPhone(1, it.seqId)) }
                ?: run {
                    val error = NvwaError(-1, "无数据异常")
                    emitter.onError(GSRuntimeException("无数据异常", error))
                }
    }

    override fun onError(nvwaError: NvwaError) {
        emitter.onError(
                GSRuntimeException(
                        errorMsg = nvwaError.errorMessage,
                        error = nvwaError
                )
        )
    }

}
