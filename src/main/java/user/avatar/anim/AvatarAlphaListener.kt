/*
 * An animator update listener. It passes each animated Int to the avatar view as its offset, fades
 * the layout in by the elapsed fraction of play time, and then requests a new layout.
 */
package user.avatar.anim

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.wellara.gaia.rmusercomponent.utils.SGDiscussionAvatarView

class AvatarAlphaListener(
    val avatarView: SGDiscussionAvatarView,
    val layout: FrameLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        avatarView.setOffset(animation.animatedValue as Int)
        // Example: 150 ms into a 300 ms animation gives alpha 0.5. The fraction is linear in time
        // and ignores any interpolator.
        val fraction = animation.currentPlayTime / animation.duration.toFloat()
        layout.alpha = fraction
        avatarView.requestLayout()
    }
}
