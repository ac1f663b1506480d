/*
 * Each subscription starts a new SDK request for a phone-bind code, using the fixed "86" argument
 * and the action's phone. The result comes back through PhoneBindCodeAdapter.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class PhoneBindCodeSource(private val action: GSUserAction.GetCodeAction) : SingleOnSubscribe<Boolean> {
    override fun subscribe(it: SingleEmitter<Boolean>) {
        AppUserSdk.getInstance().getPhoneBindCode("86", action.phone, PhoneBindCodeAdapter(it))
    }
}
