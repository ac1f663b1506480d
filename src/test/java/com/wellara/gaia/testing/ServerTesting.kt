package com.wellara.gaia.testing

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.net.URI

/** What the screen tests share: the replacement server on the app's port, a wait that idles the main looper, a login by SMS code. */

fun startServer(): BackendServer = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)

/** Idles the main looper until [what] gives a value (10 s at most). */
fun <T> await(what: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Logs in through the user SDK with the code the server texted to [phone]; returns the user. */
fun BackendServer.logIn(phone: String): GSUserInfo {
    val sdk = AppUserSdk.getInstance()
    var sent: Boolean? = null
    sdk.getPhoneLoginCode("86", phone, object : PhoneLoginCodeListener {
        override fun onSuccess() { sent = true }
        override fun onError(error: NvwaError) {}
    })
    await { sent }
    var user: GSUserInfo? = null
    sdk.loginByPhone("86", phone, users.smsOutbox["86$phone"], object : PhoneLoginListener<GSUserInfo> {
        override fun onNewData(userModel: GSUserInfo) { user = userModel }
        override fun onError(error: NvwaError) {}
    })
    return await { user }
}

/** The rows a list shows once laid out on a phone-sized screen. */
fun RecyclerView.rows(): List<View> {
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return (0 until childCount).map { getChildAt(it) }
}
