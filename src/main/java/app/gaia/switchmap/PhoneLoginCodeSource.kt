package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter as L
import io.reactivex.SingleOnSubscribe as N

/**
 * Requests a phone login code; the country code is fixed to "86" for every request.
 */
internal class PhoneLoginCodeSource(private val action: GSUserAction.GetCodeAction) : N<Boolean> {
    override fun subscribe(it: L<Boolean>) {
        AppUserSdk.getInstance().getPhoneLoginCode("86", action.phone, PhoneLoginCodeAdapter(it))
    }
}
