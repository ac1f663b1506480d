/*
 * Defines the closed set of login and phone-binding requests a view can send, each carrying the
 * phone, code, request ID or Activity that request needs.
 */
package app.fenvirex.mvi

import android.app.Activity
import app.mvi.MviIntent

sealed class FenviRexIntent : MviIntent {
    data class GetPhoneCode(val phone: String) : FenviRexIntent()//获取验证码
    data class GetBindCode(val phone: String) : FenviRexIntent()//获取验证码
    data class BindPhone(val phone: String, val code: String) : FenviRexIntent()//绑定手机
    data class GetOldPhoneCode(val phone: String) : FenviRexIntent()
    data class CheckOldPhoneCode(val phone: String, val code: String) : FenviRexIntent()
    data class GetNewPhoneCode(val phone: String, val reqID: String) : FenviRexIntent()
    data class CheckNewPhoneCode(val phone: String, val code: String) : FenviRexIntent()
    /**
     * These carry no data, so each is one shared instance and any two requests of the same kind
     * compare equal.
     */
    object WXLogin : FenviRexIntent() //微信登陆
    object RegisterWXLoginState : FenviRexIntent()
    /**
     * Holds an Activity reference, and because it is a var it can be swapped after the intent is
     * built.
     */
    data class QQLogin(var activity: Activity) : FenviRexIntent() //QQ登陆
    data class PhoneLogin(var phone: String, var code: String) : FenviRexIntent() //手机号登陆
}
