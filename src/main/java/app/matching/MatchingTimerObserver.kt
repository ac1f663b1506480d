/*
 * Observes RxJava 2 timer ticks to animate GSMatchingActivity's matching label and poll the
 * pairing record. The Disposable from onSubscribe is stored on the activity. Each tick, cast to
 * Number, sets how many dots the label shows, and every twentieth tick may call pairingRecord.
 */
package app.matching

import android.widget.TextView
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.match.GSMatchingActivity
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

class MatchingTimerObserver(private val activity: GSMatchingActivity) : Observer<Any> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        activity.disposable = d
    }

    override fun onNext(t: Any) {
        showMatchingDots((t as Number).toLong())
    }

    override fun onError(e: Throwable) {
    }


    private fun showMatchingDots(tick: Long) {
        // The dot count is tick mod 4, so tick 6 shows two dots and tick 7 shows three.
        when (tick % 4) {
            0L -> {
                activity.findViewById<TextView>(R.id.tv_matching)!!.text = "匹配中"
            }
            1L -> {
                activity.findViewById<TextView>(R.id.tv_matching)!!.text = "匹配中."
            }
            2L -> {
                activity.findViewById<TextView>(R.id.tv_matching)!!.text = "匹配中.."
            }
            3L -> {
                activity.findViewById<TextView>(R.id.tv_matching)!!.text = "匹配中..."
            }
        }
        // 每20次计时查询一次匹配记录
        if (tick % 20 == 19L) {
            activity.askNo?.let {

                if (it.isNotBlank()) {
                    activity.pairingRecord()
                }
            }
        }
    }
}
