/*
 * Drives the bind screen's send-code label during a countdown: each value is stored as the left
 * count and shown with a 秒 suffix.
 */
package app.login.handlers

import android.widget.TextView
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CountdownObserver2(private val activity: GSBindPhoneActivity) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
        // The send-code state is rechecked as soon as the countdown is subscribed.
        GSBindPhoneActivity.checkSendCode(activity)
    }

    fun showRemaining(remaining: Long) {
        GSBindPhoneActivity.setLeftCount(activity, remaining)
        // For example, a remaining value of 45 shows as "45秒".
        activity.findViewById<TextView>(R.id.tv_sendcode)!!.text = "${GSBindPhoneActivity.getLeftCount(activity)}秒"
    }

    override fun onNext(item: Any) {
        showRemaining((item as Number).toLong())
    }

    override fun onError(e: Throwable) {
        // empty
    }

    override fun onComplete() {
        // After the last tick, the label switches to its retry text and the send-code state is
        // checked again.
        activity.findViewById<TextView>(R.id.tv_sendcode)!!.text = "重新获取"
        GSBindPhoneActivity.checkSendCode(activity)
    }
}
