package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.source.api.QQLogin
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.QQLoginClientListener
import io.reactivex.SingleEmitter

/**
 * Every outcome first clears the activity the login action holds, so the finished login keeps no
 * reference to the screen.
 */
internal class QqLoginAdapter(private val owner: QQLoginSubscriber, private val emitter: SingleEmitter<QQLogin>) : QQLoginClientListener<GSUserInfo> {
    override fun onNewData(info: GSUserInfo?) {
        owner.action.activity = null
        // Status 1 marks a successful login; info may be null.
        emitter.onSuccess(QQLogin(1, info))
    }

    override fun onCancel() {
        owner.action.activity = null
        // Cancel is emitted as a success with status -1 and no user, not as an error.
        emitter.onSuccess(QQLogin(-1, null))
    }

    override fun onError(nvwaError: NvwaError) {
        owner.action.activity = null
        emitter.onError(GSRuntimeException(nvwaError.errorMessage, nvwaError))
    }
}
