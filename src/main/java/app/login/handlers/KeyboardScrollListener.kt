/*
 * Keeps the bind screen's form in view while the soft keyboard is open by scrolling the
 * NestedScrollView with id cons.
 */
package app.login.handlers

import androidx.core.widget.NestedScrollView
import app.base.util.KeyboardVisibilityDetector.KeyboardHeightListener
import com.wellara.gaia.gslogincomponent.R
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import com.quavatro.ingkee.base.utils.android.AndroidUnit

class KeyboardScrollListener(private val activity: GSBindPhoneActivity) : KeyboardHeightListener {
    override fun onVisibilityChanged(isShow: Boolean, height: Int) {
        // When shown, scrolls to 120dp converted to pixels; otherwise back to the top. The
        // keyboard height is not used, and a missing view does nothing.
        if (isShow) {
            activity.findViewById<NestedScrollView>(R.id.cons)
                ?.scrollTo(0, AndroidUnit.DP.toPx(120f).toInt())
        } else {
            activity.findViewById<NestedScrollView>(R.id.cons)
                ?.scrollTo(0, 0)
        }
    }
}
