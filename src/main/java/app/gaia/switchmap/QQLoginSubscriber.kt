/*
 * On each subscription, starts the SDK's QQ client login for action.activity. QqLoginAdapter
 * receives this subscriber, whose action is public, together with the emitter.
 */
package app.gaia.switchmap

import app.user.AppUserSdk
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.QQLogin
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class QQLoginSubscriber(val action: GSUserAction.LoginByQQAction) : SingleOnSubscribe<QQLogin> {

    override fun subscribe(emitter: SingleEmitter<QQLogin>) {
        AppUserSdk.getInstance().loginByQQClient(action.activity, QqLoginAdapter(this, emitter))
    }

}
