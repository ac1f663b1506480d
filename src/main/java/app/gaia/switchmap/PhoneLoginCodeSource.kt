/*
 * Each subscription starts a new SDK request for a login code, using the fixed "86" argument and
 * the action's phone. The result comes back through PhoneLoginCodeAdapter.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class PhoneLoginCodeSource(private val action: GSUserAction.GetCodeAction) : SingleOnSubscribe<Boolean> {
    override fun subscribe(it: SingleEmitter<Boolean>) {
        AppUserSdk.getInstance().getPhoneLoginCode("86", action.phone, PhoneLoginCodeAdapter(it))
    }
}
