/*
 * When the animation it listens to starts, starts the stored scale animation on the tab button,
 * and also the tab animation when animate is set.
 */
package app.ui.listeners.function

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.ui.listener.BaseAnimationListener
import com.wellara.gaia.commoncomponent.widget.tab.TabButton

class TabScaleAnimationListener(
    private val button: TabButton,
    private val animation: ScaleAnimation,
    private val animate: Boolean,
    private val duration: Long
) : BaseAnimationListener() {

    override fun onAnimationStart(animation: Animation) {
        button.startAnimation(this.animation)
        if (animate) {
            // The tab animation runs for twice the given duration, so 150 ms becomes 300 ms.
            button.startTabAnimation(duration * 2)
        }
    }

}
