/*
 * Bridges the user SDK's fetch callbacks to a SingleEmitter. New data is mapped through
 * UserInfoMapper and emitted as success, while an NvwaError becomes a GSRuntimeException carrying
 * its message and the original error.
 */
package app.user.datasource

import app.user2.UserInfoMapper
import app.user2.UserState
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.FetchUserModelListener
import io.reactivex.SingleEmitter

class UserInfoFetchListener(private val emitter: SingleEmitter<UserState.Info>) : FetchUserModelListener<GSUserInfo> {
    override fun onNewData(t: GSUserInfo?) {
        emitter.onSuccess(UserInfoMapper.toUserModel(t))
    }

    override fun onError(nvwaError: NvwaError) {
        emitter.onError(GSRuntimeException(nvwaError.errorMessage, nvwaError))
    }
}
