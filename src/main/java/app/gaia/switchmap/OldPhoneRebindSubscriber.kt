/*
 * On each subscription, starts the SDK's old-phone rebind check with the literal "86", the
 * action's phone and code. A fresh OldPhoneRebindCallback is bound to that subscription's emitter.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.BindPhone
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class OldPhoneRebindSubscriber(
        private val action: GSUserAction.BindPhoneAction
) : SingleOnSubscribe<BindPhone> {

    override fun subscribe(emitter: SingleEmitter<BindPhone>) {
        AppUserSdk
                .getInstance()
                .phoneReBindOldCheck("86", action.phone, action.code, OldPhoneRebindCallback(emitter))
    }

}
