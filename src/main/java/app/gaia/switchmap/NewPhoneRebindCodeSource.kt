/*
 * Each subscription starts a new SDK request for a new-phone rebind code. It passes the fixed "86"
 * and 1 arguments with the action's phone and reqID, and completes through
 * NewPhoneRebindCodeAdapter.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class NewPhoneRebindCodeSource(private val action: GSUserAction.GetCodeAction) : SingleOnSubscribe<Boolean> {
    override fun subscribe(it: SingleEmitter<Boolean>) {
        AppUserSdk.getInstance().getNewPhoneReBindCode("86", action.phone, 1, action.reqID, NewPhoneRebindCodeAdapter(it))
    }
}
