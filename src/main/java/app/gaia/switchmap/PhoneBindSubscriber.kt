/*
 * On each subscription, calls the SDK's phoneBind with the literal "86", the action's phone and
 * code. A fresh PhoneBindCallback ends that subscription's Single.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.BindPhone
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class PhoneBindSubscriber(private val action: GSUserAction.BindPhoneAction) : SingleOnSubscribe<BindPhone> {

    override fun subscribe(emitter: SingleEmitter<BindPhone>) {
        AppUserSdk
                .getInstance()
                .phoneBind("86", action.phone, action.code, PhoneBindCallback(emitter))
    }

}
