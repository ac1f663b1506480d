/*
 * On each subscription, asks the SDK to save action.info. A new SaveUserModelCallback ends the
 * Single with true or an error.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class SaveUserModelSubscriber(private val action: GSUserAction.SaveUserInfoAction) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        AppUserSdk.getInstance().saveUserModel(action.info, SaveUserModelCallback(emitter))
    }

}
