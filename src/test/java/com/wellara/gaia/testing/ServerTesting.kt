/*
 * Helpers shared by the screen tests: the server is started on the app's service port, await polls
 * while idling the main looper, logIn logs in through the user SDK by SMS code, and logInOnline
 * also brings the long connection online. rows() lays a RecyclerView out so its rows exist as
 * children.
 */
package com.wellara.gaia.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.crypto.RsaKeyStore
import app.service.ServiceLocator
import app.user.AppUserSdk
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.core.api.NvwaCommonService
import com.obronix.common.user.api.login.PhoneLoginCodeListener
import com.obronix.common.user.api.login.PhoneLoginListener
import com.wellara.conn.core.crypto.RsaKey
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import stubs.server.LongConnection
import java.net.URI
import java.time.Duration

/** What the screen tests share: the replacement server on the app's port, a wait that idles the main looper, a login by SMS code. */

fun startServer(): BackendServer = BackendServer.start(URI(AppConfig.SERVICE_INFO_URL).port)

/** Idles the main looper until [what] gives a value ([seconds] at most). */
fun <T> await(seconds: Long = 10, what: () -> T?): T {
    // Returns the first non-null value; idles the main looper every 20 ms and fails with
    // AssertionError at the deadline.
    val deadline = System.currentTimeMillis() + seconds * 1000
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
    // The login waits for the code to be sent, so smsOutbox holds it.
    await { sent }
    var user: GSUserInfo? = null
    // The outbox is keyed by country code and number, e.g. "86" plus "13800000041".
    sdk.loginByPhone("86", phone, users.smsOutbox["86$phone"], object : PhoneLoginListener<GSUserInfo> {
        override fun onNewData(userModel: GSUserInfo) { user = userModel }
        override fun onError(error: NvwaError) {}
    })
    return await { user }
}

/**
 * With a page in front (so the connection config is polled), logs a user in by phone and waits until
 * its long connection is online; returns the uid.
 */
fun BackendServer.logInOnline(phone: String): Long {
    // The client key store receives the public key of the server's long connection under the
    // connection's id.
    RsaKeyStore(RuntimeEnvironment.getApplication()).setPublicKey(RsaKey(LongConnection.PUBLIC_ID, conn.storedPublicKey()))
    // A page in front and a second of idle time let the connection config be polled.
    Robolectric.buildActivity(Activity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    AppUserSdk.getInstance().logout() // a user another test left logged in
    val user = logIn(phone)
    // Passes the new uid and sid to the common service's onLogin before waiting for the
    // connection.
    ServiceLocator.getInstance().getService(NvwaCommonService::class.java).onLogin(user.uid, user.sid)
    // Returns only once the server sees this uid online.
    await { conn.isOnline(user.uid).takeIf { it } }
    return user.uid
}

/** The rows a list shows once laid out on a phone-sized screen. */
fun RecyclerView.rows(): List<View> {
    // An exact 1080 by 1920 measure and layout make the list create its rows; before layout it has
    // no children.
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return (0 until childCount).map { getChildAt(it) }
}
