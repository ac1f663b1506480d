package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter as L
import io.reactivex.SingleOnSubscribe as N

/**
 * Requests a rebind code for the new phone with country code "86", fixed 1, and the action's
 * reqID.
 */
internal class NewPhoneRebindCodeSource(private val action: GSUserAction.GetCodeAction) : N<Boolean> {
    override fun subscribe(it: L<Boolean>) {
        AppUserSdk.getInstance().getNewPhoneReBindCode("86", action.phone, 1, action.reqID, NewPhoneRebindCodeAdapter(it))
    }
}
