/*
 * Forwards a click to click only if more than 500 ms have passed since the last accepted click.
 * The timestamp lives in the companion, so every instance shares one throttle window.
 */
package app.ui.listener

import android.view.View

/**
 * View.OnClickListener 封装单击防重复点击
 */
abstract class ViolentClickListener : View.OnClickListener {
    companion object {
        private const val CLICK_INTERVAL_MS = 500;
        private var lastClickTime: Long = 0;
    }

    final override fun onClick(v: View) {
        val currentMills: Long = System.currentTimeMillis();
        if (currentMills - lastClickTime > CLICK_INTERVAL_MS) {
            click(v);
            // Only accepted clicks update the time, so a rejected click never extends the window.
            lastClickTime = currentMills;
        }
    }

    abstract fun click(view: View)
}
