package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter as L
import io.reactivex.SingleOnSubscribe as N

/**
 * Requests a phone bind code, always with country code "86".
 */
internal class PhoneBindCodeSource(private val action: GSUserAction.GetCodeAction) : N<Boolean> {
    override fun subscribe(it: L<Boolean>) {
        AppUserSdk.getInstance().getPhoneBindCode("86", action.phone, PhoneBindCodeAdapter(it))
    }
}
