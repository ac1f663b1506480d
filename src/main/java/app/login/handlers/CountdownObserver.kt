/*
 * Shows a send-code countdown on the activity. Each emitted number is stored as the left count and
 * shown with a seconds suffix. Completion resets the count to 0 and restores the label.
 * Subscription and completion both re-run checkSendCode, so it sees the count at the start and
 * after the reset.
 */
package app.login.handlers

import android.widget.TextView
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CountdownObserver(val activity: FenviRexActivity) : Observer<Any> {
    override fun onComplete() {
        activity.findViewById<TextView>(R.id.tv_sendcode)!!.text = "重新获取"
        FenviRexActivity.setLeftCount(activity, 0)
        FenviRexActivity.checkSendCode(activity)
    }

    override fun onSubscribe(d: Disposable) {
        FenviRexActivity.checkSendCode(activity)
    }

    override fun onNext(t: Any) {
        showCountdown((t as Number).toLong())
    }

    override fun onError(e: Throwable) {
    }

    private fun showCountdown(l: Long) {
        FenviRexActivity.setLeftCount(activity, l)
        activity.findViewById<TextView>(R.id.tv_sendcode)!!.text = "${FenviRexActivity.getLeftCount(activity)}秒"
    }
}
