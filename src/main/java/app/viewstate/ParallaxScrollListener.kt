/*
 * Drives a pull-down parallax effect. As the refresh header moves, the view with id parallax is
 * scaled, moved down by the header offset and, for small offsets, widened, while the content_sign
 * layout follows the same offset. initialScale is a shared mutable float holding the resting
 * scale, so whoever owns the Ref can change it and the next callback uses the new value. The
 * fragment's baseWidth is the resting width that the widening adds to.
 */
package app.viewstate

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.image2.DensityUtil
import com.wellara.gaia.rmusercomponent.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlin.jvm.internal.Ref

open class ParallaxScrollListener(val fragment: UserFragment, val initialScale: Ref.FloatRef) : SimpleMultiListener() {

    override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight)
        val panel = fragment.view?.findViewById<View>(R.id.parallax)
        if (panel != null) {
            // Pulling down enlarges the header image, capped at 1.4
            if (percent > 0) {
                // Example: a resting scale of 1.0 with percent 0.3 gives 1.3, while percent 0.6
                // would give 1.6 and is clamped to 1.4.
                val noonScale = if (initialScale.element + percent > 1.4f) 1.4f else initialScale.element + percent
                fragment.requireView().findViewById<View>(R.id.parallax)!!.scaleX = noonScale
                fragment.requireView().findViewById<View>(R.id.parallax)!!.scaleY = noonScale
            } else {
                // At percent 0 or below the image goes back to the resting scale.
                fragment.requireView().findViewById<View>(R.id.parallax)!!.scaleX = initialScale.element
                fragment.requireView().findViewById<View>(R.id.parallax)!!.scaleY = initialScale.element
            }
            fragment.requireView().findViewById<View>(R.id.parallax)!!.translationY = offset.toFloat()
            // The width is only changed up to an offset of 100 px; past that it keeps whatever
            // width was last set.
            if (offset <= 100) {
                // Widen the image with the offset and keep it centred horizontally
                val layoutParams = fragment.requireView().findViewById<View>(R.id.parallax)!!.layoutParams
                // Example: baseWidth 1080 and offset 40 give width 1120 and a left margin of -20,
                // so 20 px hangs off each side. The top margin is always -100 dp.
                layoutParams.width = fragment.baseWidth + offset
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(-(layoutParams.width - fragment.baseWidth) / 2, -DensityUtil.dpToPx(panel.context, 100f), 0, 0)
                fragment.requireView().findViewById<View>(R.id.parallax)!!.requestLayout()
            }
        }
        // This runs even when the parallax view is missing, so content_sign still moves by the
        // header offset.
        fragment.view?.findViewById<ConstraintLayout>(R.id.content_sign)?.translationY = offset.toFloat()
    }
}
