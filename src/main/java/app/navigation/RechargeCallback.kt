/*
 * Carries the optional lambda from jumpToRechargePage into ARouter as a NavigationCallback and
 * runs it when the recharge route arrives.
 */
package app.navigation

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

class RechargeCallback constructor(val callback: (() -> Unit)?) : NavigationCallback {
    override fun onFound(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onArrival(postcard: Postcard?) {
        // The lambda never runs for a lost or interrupted route.
        callback?.invoke()
    }

    override fun onInterrupt(postcard: Postcard?) {

    }

}
