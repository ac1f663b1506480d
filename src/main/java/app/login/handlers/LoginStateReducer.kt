/*
 * Folds login results into the next view state. apply picks a handler by result type, and each
 * handler then picks a case by Success, Failure or InFlight. Every branch returns state.copy with
 * a new effect, and some branches also pass a data copy with changed fields. Most InFlight results
 * map to ShowLoading, failures to ShowLoadingError with an error message, and successes to an
 * effect for that flow. The WeChat register-state flow is the exception to these patterns.
 */
package app.login.handlers

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.FenviRexViewState
import io.reactivex.functions.BiFunction

/**
 * Has no fields, so a single instance can serve as a shared reducer, as LoginViewModel uses it.
 */
object LoginStateReducer : BiFunction<FenviRexViewState, MviResult, FenviRexViewState> {

    override fun apply(state: FenviRexViewState, y: MviResult): FenviRexViewState {
        return when (y) {
            is UserResult.GetCodeResult -> handleGetCodeResult(state, y)
            is UserResult.BindPhoneResult -> handleBindPhoneResult(state, y)
            is UserResult.RegisterLoginByWXStateResult -> handleRegisterWXStateResult(state, y)
            is UserResult.LoginByWXResult -> handleLoginWXResult(state, y)
            is UserResult.LoginByQQResult -> handleLoginQQResult(state, y)
            is UserResult.LoginByPhoneResult -> handleLoginPhoneResult(state, y)
            // Results of other kinds leave the state unchanged
            else -> state
        }
    }

    private fun handleLoginPhoneResult(state: FenviRexViewState, y: UserResult.LoginByPhoneResult): FenviRexViewState {
        return when (y) {
            is UserResult.LoginByPhoneResult.Success -> onSuccess(state, y)
            is UserResult.LoginByPhoneResult.Failure -> onFailure(state, y)
            is UserResult.LoginByPhoneResult.InFlight -> {
                // Only the effect changes here; data, including any errMsg left from an earlier
                // failure, is carried over.
                state.copy(FenviRexViewState.EffectState.ShowLoading)
            }
        }
    }

    private fun onFailure(state: FenviRexViewState, y: UserResult.LoginByPhoneResult.Failure): FenviRexViewState {
        // The safe cast gives null for any other error type, so errMsg falls back to the default
        // text and errCode to -1. A GSRuntimeException with a null message or a null inner error
        // gets the same fallback for that field.
        val error = y.error as? GSRuntimeException
        // type records which login flow failed, here phone; the QQ and WeChat handlers use qq and
        // weixin.
        return state.copy(FenviRexViewState.EffectState.ShowLoadingError, state.data.copy(
            errMsg = error?.message ?: "手机号登录失败",
            type = "phone",
            errCode = error?.error?.errorCode ?: -1
        ))
    }

    /**
     * Stores the returned user data as phoneUserInfo, together with the PhoneLogin effect.
     */
    private fun onSuccess(state: FenviRexViewState, y: UserResult.LoginByPhoneResult.Success): FenviRexViewState {
        return state.copy(FenviRexViewState.EffectState.PhoneLogin,
            state.data.copy(phoneUserInfo = y.data))
    }

    private fun handleLoginQQResult(
        state: FenviRexViewState,
        y: UserResult.LoginByQQResult
    ): FenviRexViewState {
        return when (y) {
            is UserResult.LoginByQQResult.Success -> onSuccess(state, y)
            is UserResult.LoginByQQResult.Failure -> onFailure(state, y)
            is UserResult.LoginByQQResult.InFlight -> {
                state.copy(FenviRexViewState.EffectState.ShowLoading)
            }
        }
    }

    /**
     * Uses the same fallback rules as the phone failure, with the QQ default text and type qq.
     */
    private fun onFailure(state: FenviRexViewState, y: UserResult.LoginByQQResult.Failure): FenviRexViewState {
        val error = y.error as? GSRuntimeException
        return state.copy(FenviRexViewState.EffectState.ShowLoadingError, state.data.copy(
            errMsg = error?.message ?: "QQ登录失败",
            type = "qq",
            errCode = error?.error?.errorCode ?: -1
        ))
    }

    /**
     * Stores the returned data as qqUserInfo, together with the QQLogin effect.
     */
    private fun onSuccess(state: FenviRexViewState, y: UserResult.LoginByQQResult.Success): FenviRexViewState {
        return state.copy(FenviRexViewState.EffectState.QQLogin,
            state.data.copy(qqUserInfo = y.data))
    }

    private fun handleLoginWXResult(
        state: FenviRexViewState,
        y: UserResult.LoginByWXResult
    ): FenviRexViewState {
        return when (y) {
            is UserResult.LoginByWXResult.Success -> onLoginSuccess(state, y)
            is UserResult.LoginByWXResult.Failure -> onFailure(state, y)
            is UserResult.LoginByWXResult.InFlight -> {
                state.copy(FenviRexViewState.EffectState.ShowLoading)
            }
        }
    }

    /**
     * Unlike phone and QQ success, nothing from the result is stored; only the effect becomes
     * WXLogin.
     */
    private fun onLoginSuccess(state: FenviRexViewState, y: UserResult.LoginByWXResult.Success): FenviRexViewState {
        return state.copy(FenviRexViewState.EffectState.WXLogin)
    }

    private fun onFailure(state: FenviRexViewState, y: UserResult.LoginByWXResult.Failure): FenviRexViewState {
        // As in the phone and QQ handlers, a safe cast: errors of another type fall back to the default message and code -1.
        val error = y.error as? GSRuntimeException
        return state.copy(FenviRexViewState.EffectState.ShowLoadingError, state.data.copy(
            errMsg = error?.message ?: "微信登录失败",
            type = "weixin",
            errCode = error?.error?.errorCode ?: -1
        ))
    }

    private fun handleRegisterWXStateResult(
        state: FenviRexViewState,
        y: UserResult.RegisterLoginByWXStateResult
    ): FenviRexViewState {
        return when (y) {
            is UserResult.RegisterLoginByWXStateResult.Success -> onRegisterSuccess(state, y)
            is UserResult.RegisterLoginByWXStateResult.Failure -> onRegisterFailure(state, y)
            is UserResult.RegisterLoginByWXStateResult.InFlight -> {
                // InFlight here gives WXLogin rather than ShowLoading, so this flow sets no
                // loading effect.
                state.copy(FenviRexViewState.EffectState.WXLogin)
            }
        }
    }

    /**
     * Failure also gives WXLogin and leaves data untouched, so this flow records no error message
     * or code.
     */
    private fun onRegisterFailure(state: FenviRexViewState, y: UserResult.RegisterLoginByWXStateResult.Failure): FenviRexViewState {
        return state.copy(FenviRexViewState.EffectState.WXLogin)
    }

    /**
     * Stores the returned value as wxOpenId, together with the WXLoginState effect.
     */
    private fun onRegisterSuccess(state: FenviRexViewState, y: UserResult.RegisterLoginByWXStateResult.Success): FenviRexViewState {
        return state.copy(FenviRexViewState.EffectState.WXLoginState,
            state.data.copy(wxOpenId = y.data))
    }

    private fun handleBindPhoneResult(
        state: FenviRexViewState,
        y: UserResult.BindPhoneResult
    ): FenviRexViewState {
        return when (y) {
            is UserResult.BindPhoneResult.Success -> onSuccess(state, y)
            is UserResult.BindPhoneResult.Failure -> onFailure(state, y)
            is UserResult.BindPhoneResult.InFlight -> {
                state.copy(FenviRexViewState.EffectState.ShowLoading)
            }
        }
    }

    private fun onFailure(state: FenviRexViewState, y: UserResult.BindPhoneResult.Failure): FenviRexViewState {
        // The error's message is read directly, with no cast or default text. type and errCode
        // keep their previous values.
        return state.copy(FenviRexViewState.EffectState.ShowLoadingError, state.data.copy(errMsg = y.error.message))
    }

    private fun onSuccess(state: FenviRexViewState, y: UserResult.BindPhoneResult.Success): FenviRexViewState {
        // The bind result data is saved as token.
        return state.copy(FenviRexViewState.EffectState.BindPhone, state.data.copy(
            token = y.data
        ))
    }

    private fun handleGetCodeResult(state: FenviRexViewState, y: UserResult.GetCodeResult): FenviRexViewState {
        return when (y) {
            is UserResult.GetCodeResult.Success -> onSuccess(state, y)
            is UserResult.GetCodeResult.Failure -> onFailure(state, y)
            is UserResult.GetCodeResult.InFlight -> {
                state.copy(FenviRexViewState.EffectState.ShowLoading)
            }
        }
    }

    private fun onFailure(state: FenviRexViewState, y: UserResult.GetCodeResult.Failure): FenviRexViewState {
        // Uses the error message directly, as the bind failure does, with no fallback text.
        return state.copy(FenviRexViewState.EffectState.ShowLoadingError, state.data.copy(errMsg = y.error.message))
    }

    private fun onSuccess(state: FenviRexViewState, y: UserResult.GetCodeResult.Success): FenviRexViewState {
        // A successful send only switches the effect to GetCode; data stays as it was.
        return state.copy(FenviRexViewState.EffectState.GetCode)
    }

}
