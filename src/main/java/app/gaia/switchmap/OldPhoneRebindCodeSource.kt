/*
 * Each subscription starts a new SDK request for an old-phone rebind code. It passes the fixed
 * "86" argument and the action's phone, and completes through OldPhoneRebindCodeAdapter.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class OldPhoneRebindCodeSource(private val action: GSUserAction.GetCodeAction) : SingleOnSubscribe<Boolean> {
    override fun subscribe(it: SingleEmitter<Boolean>) {
        AppUserSdk.getInstance().getOldPhoneReBindCode("86", action.phone, OldPhoneRebindCodeAdapter(it))
    }
}
