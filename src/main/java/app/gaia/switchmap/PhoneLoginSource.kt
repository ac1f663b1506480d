/*
 * Each subscription starts a new SDK phone login using the fixed "86" argument and the action's
 * phone and code. It succeeds with the user info that PhoneLoginAdapter delivers.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class PhoneLoginSource(private val action: GSUserAction.LoginByPhoneAction) : SingleOnSubscribe<GSUserInfo> {
    override fun subscribe(it: SingleEmitter<GSUserInfo>) {
        AppUserSdk.getInstance().loginByPhone("86", action.phone, action.code, PhoneLoginAdapter(it))
    }
}
