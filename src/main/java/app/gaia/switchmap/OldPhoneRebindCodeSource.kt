package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter as L
import io.reactivex.SingleOnSubscribe as N

/**
 * Requests a rebind code for the old phone, country code always "86".
 */
internal class OldPhoneRebindCodeSource(private val action: GSUserAction.GetCodeAction) : N<Boolean> {
    override fun subscribe(it: L<Boolean>) {
        AppUserSdk.getInstance().getOldPhoneReBindCode("86", action.phone, OldPhoneRebindCodeAdapter(it))
    }
}
