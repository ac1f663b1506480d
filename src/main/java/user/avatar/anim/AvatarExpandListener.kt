/*
 * An update listener for the expand animation. It sets the avatar offset from the animated Int,
 * fades the layout in and the placeholder out by the same elapsed fraction, and then requests a
 * new layout.
 */
package user.avatar.anim

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.wellara.gaia.rmusercomponent.utils.SGDiscussionAvatarView

class AvatarExpandListener(
    val avatarView: SGDiscussionAvatarView,
    val layout: FrameLayout,
    val placeholder: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        avatarView.setOffset(animation.animatedValue as Int)
        val fraction = animation.currentPlayTime / animation.duration.toFloat()
        layout.alpha = fraction
        // The two alphas always add up to 1. For example, a quarter of the way through, the layout
        // is at 0.25 and the placeholder at 0.75.
        placeholder.alpha = 1 - fraction
        avatarView.requestLayout()
    }
}
