/*
 * Connects the login screen to the MVI base view model. It supplies the shared LoginStateReducer,
 * the initial view state, and the translation from login intents to user actions.
 */
package app.login.handlers

import app.fenvirex.mvi.FenviRexIntent as LoginIntent
import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.mvi.MviAction
import app.mvi.MviViewModel2
import app.mvi.MviIntent
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.FenviRexViewState
import io.reactivex.functions.BiFunction

class LoginViewModel : MviViewModel2<FenviRexViewState>() {

    companion object {
        /**
         * The reducer object holds no state, so one reference serves every view model instance.
         */
        private val reducer = LoginStateReducer
    }

    override fun createReducer(): BiFunction<FenviRexViewState, MviResult, FenviRexViewState> {
        return reducer
    }

    override fun createInitialState(): FenviRexViewState {
        return FenviRexViewState.initial()
    }

    override fun actionFromIntent(intent: MviIntent): MviAction? {
        // Code requests become GetCodeAction with an empty request id, except GetNewPhoneCode,
        // which forwards intent.reqID. The GetCodeState value separates the login, bind, old-phone
        // and new-phone flows. Bind and check intents share BindPhoneAction with a matching
        // CheckCodeState, and any intent without a branch yields null.
        return when(intent) {
            is LoginIntent.GetPhoneCode -> GSUserAction.GetCodeAction(intent.phone, "", GSUserAction.GetCodeState.LOGIN)
            is LoginIntent.GetBindCode -> GSUserAction.GetCodeAction(intent.phone, "", GSUserAction.GetCodeState.BIND)
            is LoginIntent.BindPhone -> GSUserAction.BindPhoneAction(intent.phone, intent.code, GSUserAction.CheckCodeState.BIND)
            is LoginIntent.GetOldPhoneCode -> GSUserAction.GetCodeAction(intent.phone, "", GSUserAction.GetCodeState.BIND_OLD)
            is LoginIntent.CheckOldPhoneCode -> GSUserAction.BindPhoneAction(intent.phone, intent.code, GSUserAction.CheckCodeState.BIND_OLD)
            is LoginIntent.GetNewPhoneCode -> GSUserAction.GetCodeAction(intent.phone, intent.reqID, GSUserAction.GetCodeState.BIND_NEW)
            is LoginIntent.CheckNewPhoneCode -> GSUserAction.BindPhoneAction(intent.phone, intent.code, GSUserAction.CheckCodeState.BIND_NEW)
            is LoginIntent.WXLogin -> GSUserAction.LoginByWXAction
            is LoginIntent.RegisterWXLoginState -> GSUserAction.RegisterLoginByWXStateAction
            is LoginIntent.QQLogin -> GSUserAction.LoginByQQAction(intent.activity)
            is LoginIntent.PhoneLogin -> GSUserAction.LoginByPhoneAction(intent.phone, intent.code)
            else -> null
        }
    }

}
